/*
 * Receives progress callbacks from a sync run and turns them into UI updates. startSync resets the
 * counters and, for a foreground run, shows the progress panel in the host's modal pane;
 * onItemStart, onProgress and onResult then advance the bar and the status text, and onFinished
 * tallies the results and chooses what to show. Overwrites use the separate startOverwrite and
 * onOverwriteFinished pair and show progress on the modal pane in both modes. The notifier is
 * stopped when either kind of run starts and restarted when it ends, except when onFinished
 * restarts the sync after a full stop.
 */
package com.tf.filemanager.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

import com.tf.common.debug.DebugFlags;
import com.tf.common.swing.DefaultModalPane;
import com.tf.common.swing.ModalListener;
import com.tf.common.swing.ModalPane;
import com.tf.filemanager.sync.iface.SyncProgressListener;
import com.tf.filemanager.sync.result.HandleExceptionResult;
import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.sync.result.HandleResult;
import com.tf.filemanager.sync.result.SyncCancelledResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncedResult;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;

public class SyncTaskController implements SyncProgressListener {

    private PremiumPanel host;
    private PremiumFrame frame;
    private FileManagerPanel view;

    /** total number of files that will be synchronized */
    private int total;
    /** number of file that was synchronized */
    private int done;
    
    /** sync running flag */
    private boolean running;
    /** An overwrite is running: its progress shows on the modal pane. */
    private boolean overwriteRunning;

    /**
     * One progress panel is built once and reused for every run; its cancel button fires
     * cancelAction.
     */
    private ProgressPanel progressPanel;
    private ModalPane modal;
    private ModalListener modalListener;
    private SyncStatusPanel statusBar;

    /**
     * Replaced by each startSync and filled by onResult with HandleExceptionResult items only; it
     * is null until the first startSync, and onFinished counts the list passed to it instead.
     */
    private List results;

    public SyncTaskController(PremiumPanel host, PremiumFrame frame) {
        this.host = host;
        this.frame = frame;
        progressPanel = new ProgressPanel();
        // cancelAction is a field initializer, and field initializers run before the constructor
        // body, so it is already set here.
        progressPanel.setCancelAction(cancelAction);
        modalListener = new SyncModalListener(this);
        // The same pane the finish and overwrite paths reach through host.getMessagePane().
        modal = host.getMessagePane();
        view = host.getContentPanel();
        statusBar = host.getStatusBar();
    }

    /**
	 * Cancel sync task
	 */
	public void cancel() {
		// Runs the stop action directly with a null event, the same as pressing the progress
		// panel's cancel button.
		cancelAction.actionPerformed(null);
	}
	
    /*
     * (non-Javadoc)
     * @see com.tf.filemanager.sync.iface.SyncProgressListener#isRunning()
     */
    public boolean isRunning() {
        return running;
    }

    /*
     * (non-Javadoc)
     * @see com.tf.filemanager.sync.iface.SyncProgressListener#startSync(int)
     */
    public void startSync(int total) {
    	frame.stopNotifier();
    	// A fresh list per run, so getResults reports only this run's exception results.
    	results = new ArrayList();
    	
    	this.done = 0;
    	this.total = total;
    	running = true;
        // Both stop flags are cleared so that onResult and onFinished treat this run as not
        // stopped.
        frame.setStopFlags(false, false);
    	
		// A background run updates only the status bar; the modal progress view is set up only in
		// the foreground.
		if (!frame.isBackground()) {
            // setTotal also puts back the progress message, replacing a canceling message left by
            // an earlier run.
            progressPanel.setTotal(total);
            progressPanel.reset();
    		modal.setType(ModalPane.TYPE_PROGRESS);
            modal.setContent(progressPanel);
            // The listener is removed again in onFinished.
            modal.addModalListener(modalListener);
            ((DefaultModalPane)modal).setModal(true);
            host.setMessageVisible(true);
        }
			
		String msg = Messages.getMessage("MSG_STATUS_SYNC_PREGRESS");
		// Shows the starting count, e.g. "(0/12)" for a run of 12 files.
		statusBar.setStatusText(msg + "(" + this.done + "/" + this.total + ")");
		statusBar.setIconVisible(true);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.filemanager.sync.iface.SyncProgressListener#onItemStart(int)
     */
    public void onItemStart(int maxValue) {
        // done counts items started, so the first item shows as 1 of total.
        done++;
        // The bar advances for foreground sync, and for an overwrite started by startOverwrite.
        if (!frame.isBackground() || overwriteRunning)
            progressPanel.start(done, maxValue);
        
        // An overwrite leaves the status bar count as it was.
        if(!overwriteRunning) {
			String msg = Messages.getMessage("MSG_STATUS_SYNC_PREGRESS");
			statusBar.setStatusText(msg + "(" + this.done + "/" + this.total + ")");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tf.filemanager.sync.iface.SyncProgressListener#onProgress(int)
     */
    public void onProgress(int value) {
        if (!frame.isBackground() || overwriteRunning)
            progressPanel.setProgress(value);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.filemanager.sync.iface.SyncProgressListener#onResult(com.tf.filemanager.sync.result.HandlePairResult)
     */
    public void onResult(HandlePairResult result) {
        if (!frame.isBackground() || overwriteRunning)
            progressPanel.finish();
    	        
        // While background sync is being stopped, a SyncCancelledResult is dropped: there is no
        // refresh and it is not stored.
        if (frame.isStopBackground() && result instanceof SyncCancelledResult) {
            // Silently don't refresh.
            return;
        }

        // Every result that is not dropped refreshes its entry in the file list.
        SyncResultItem item = result.getHandle();
        FileListRefresher.refresh(frame, view.getFolderTreeBuilder(), item);

        if (result instanceof HandleExceptionResult)
        	results.add(result);
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.filemanager.sync.iface.SyncProgressListener#onFinished(java.util.List)
     */
    public void onFinished(List results) {
        running = false;

        modal.removeModalListener(modalListener);
        
        // Both flags set means the run was stopped entirely. The status shows the completion time
        // and, if still logged in, a new sync starts in the same mode. Tallying, result display
        // and the notifier restart are skipped.
        if (frame.isStopBackground() && frame.isStopForeground()) {
    		String time = UiUtils.formatTimestamp(String.valueOf(System.currentTimeMillis()));
    		statusBar.setStatusText(Messages.getMessage("MSG_STATUS_SYNC_COMPLETE") + " " + time);
    		statusBar.setIconVisible(false);
    		if (frame.isLoggedIn()) {
            	if (DebugFlags.ENABLED){
            		System.err.println("----------------------------------------Restart Sync isBackground:" + frame.isBackground());
            	}
            	frame.doSync(frame.isBackground());
            }
        	
    		return;
        } 
                
        // Tally of the list passed in, checked in order so the first matching type decides:
        // SyncedResult counts nothing, SyncCancelledResult adds to cntError, HandleResult adds to
        // cntResult (and to cntException in the foreground), anything else adds to both. E.g. a
        // foreground list of one of each type plus one other gives cntResult 2, cntError 1,
        // cntException 2.
        int cntResult = 0; 
        int cntError = 0; 
        int cntException = 0;
        for (Iterator iter = results.iterator(); iter.hasNext();) {
			HandlePairResult pair = (HandlePairResult) iter.next();
			if (pair instanceof SyncedResult) {
                // not counted
            } else if (pair instanceof SyncCancelledResult) {
                cntError++;
			} else if (pair instanceof HandleResult) {
				if (frame.isBackground()){
					cntResult++;
				} else {
					cntException++;
					cntResult++;
				}
			} else {
				cntException++;
				cntResult++;
			}
		}
            	            
    	// When logged out, the tree shows the no-sync-file state and refreshes its results.
    	if (frame.isLoggedIn()) {
	    	if (frame.isBackground()) {
	    		// Background rows are added only when something was counted; the failure message
	    		// appears only when cntException is above zero.
	    		if (cntResult > 0) {
		    		SyncTableHelper.populateRows(frame, view.getFolderTreeBuilder(), results);
		    		if (cntException > 0) {
		    			String str = Messages.getMessage("MSG_SYNC_FAILED");
		    			// Every "%" in the message becomes the failure count, e.g. 3.
		    			str = str.replaceAll("%", Integer.toString(cntException));
		    			this.showMessageAsync(str);
	    			}
				} else {
					view.getFolderTreeBuilder().refreshResults();
				}
				 // After a stopped background run, the file action listener currently registered,
				 // if any, is refreshed.
				 if (this.frame.isStopBackground()) {
                    FileActionListener listener = BusyStateHolder.getListener();
                    if (listener != null)
                        listener.refresh();              
				 }
	    	} else {
	    		// In the foreground the tree shows either the sync status or the no-sync-file
	    		// state, depending on cntResult.
	    		if (cntResult > 0) { // for sync status
	    			view.getFolderTreeBuilder().showSyncStatus();
				} else { // for no sync file
	    			view.getFolderTreeBuilder().showNoSyncFile();
				}
	    		// Only the background stop flag is set here, since the case with both flags set
	    		// returned above; the host then shows the cancelled count in a modal message pane.
	    		if (this.frame.isStopBackground()) {
	    	    	host.showProgress(cntError);
	    	    	host.getMessagePane().setType(ModalPane.TYPE_MESSAGE);
	    	        ((DefaultModalPane)host.getMessagePane()).setModal(true);
	    	        host.setMessageVisible(true);
	    		} else {
	    			host.showSyncResult(cntResult);
	    		}
	    		// Rows are populated in the foreground whether or not the run was stopped.
	    		SyncTableHelper.populateRows(frame, view.getFolderTreeBuilder(), results);
	    	}
    	} else {
    		view.getFolderTreeBuilder().showNoSyncFile();
			view.getFolderTreeBuilder().refreshResults();
    	}
    	        
		// Every path that did not take the full-stop return ends here with the completion time.
		String time = UiUtils.formatTimestamp(String.valueOf(System.currentTimeMillis()));
		statusBar.setStatusText(Messages.getMessage("MSG_STATUS_SYNC_COMPLETE") + " " + time);
		statusBar.setIconVisible(false);
        
		frame.startNotifier();
    }
    
    /*
     * (non-Javadoc)
     * @see com.tf.filemanager.sync.iface.SyncProgressListener#startOverwrite()
     */
	public void startOverwrite() {
    	frame.stopNotifier();    	    	
        // With this flag set, onItemStart, onProgress and onResult drive the bar even when the
        // frame is in background mode.
        overwriteRunning = true;
        running = true;

        done = 0;
        // An overwrite counts as one item; setTotal also puts back the progress message.
        progressPanel.setTotal(1);
        // The bar runs from 0 to 100 and the label reads "(0/1)" until onItemStart makes it
        // "(1/1)".
        progressPanel.start(0, 100);

       	modal.setType(ModalPane.TYPE_PROGRESS);
       	modal.setContent(progressPanel);
        modal.addModalListener(modalListener);
        ((DefaultModalPane)host.getMessagePane()).setModal(true);
        host.setMessageVisible(true);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.filemanager.sync.iface.SyncProgressListener#onOverwriteFinished(java.util.List)
     */
    public void onOverwriteFinished(List results) {
    	overwriteRunning = false;
        running = false;

        // Undoes the listener added in startOverwrite.
        modal.removeModalListener(modalListener);

        // Shows a message for each result. For a SyncedResult result it also removes the rows
        // for the whole list and reloads the file list.
        for (Iterator iter = results.iterator(); iter.hasNext();) {
			HandlePairResult resultpair = (HandlePairResult) iter.next();
			if (resultpair instanceof SyncedResult) {
				host.showMessage(Messages.getMessage("MSG_OVERWRITE_OK"));
				host.getMessagePane().setType(ModalPane.TYPE_MESSAGE);
		        ((DefaultModalPane)host.getMessagePane()).setModal(true);
		        host.setMessageVisible(true);
		        SyncTableHelper.removeRows(host, view.getFolderTreeBuilder(), results);
		        view.getFolderTreeBuilder().refresh();
		    } else {
				host.showMessage(Messages.getMessage("MSG_OVERWRITE_FAILED"));
				host.getMessagePane().setType(ModalPane.TYPE_MESSAGE);
		        ((DefaultModalPane)host.getMessagePane()).setModal(true);
		        host.setMessageVisible(true);
		    }
		}

        // The notifier resumes after every overwrite, whatever its outcome.
        frame.startNotifier();
    }
        
    /**
     * Shows the message on a separate thread.
     */
    private void showMessageAsync(String str) {
		// Each message gets its own new thread, so the caller does not wait for it.
		new Thread(new ShowMessageTask(this, str)).start();
	}
    
    public List getResults() {
		return results;
	}

	/**
	 * @param running
	 */
	public void setRunning(boolean running) {
		// Changes the flag reported by isRunning without going through onFinished or
		// onOverwriteFinished.
		this.running = running;
	}
	
    /**
     * Built with this controller; both cancel and the progress panel's cancel button fire it.
     */
    Action cancelAction = new StopSyncAction(this);

    // accessors used by the helper classes of this controller
    static PremiumFrame getFrame(SyncTaskController controller) {
        return controller.frame;
    }

    static ProgressPanel getProgressPanel(SyncTaskController controller) {
        return controller.progressPanel;
    }

    static PremiumPanel getHost(SyncTaskController controller) {
        return controller.host;
    }

    static FileManagerPanel getView(SyncTaskController controller) {
        return controller.view;
    }
	
}
