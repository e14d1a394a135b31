/*
 * Background thread that deletes the items queued on a ConfirmableAction one after another through
 * the frame's sync engine, updating the shared progress panel and message pane as it goes. For
 * each item it shows a progress message and asks for confirmation first when the item's result is
 * not successful. It then calls deleteItem and either removes the item on success or shows an
 * error notice, blocking until the notice's OK button calls resumeTask. A cancel is seen through
 * the thread's interrupt flag at the top of each pass. When the loop ends, the pane is hidden and
 * the notifier, sync worker and webtop button are turned back on.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.swing.ClosableMessagePane;
import com.tf.common.swing.MessagePaneMode;
import com.tf.common.swing.ModalListener;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.result.ItemChoiceResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncStatus;
import com.tf.filemanager.ui.ConfirmDialog;
import com.tf.filemanager.ui.IconCache;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.ResultCodes;
import com.tf.filemanager.ui.UiConstants;
import com.tf.filemanager.ui.UiUtils;
import com.tf.filemanager.ui.WideMessagePanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.model.FileItem;

import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.JButton;

class DeleteTask extends Thread {
    final ConfirmableAction controller;
    /**
     * Put in the message pane in place of the cancel component while an error notice is up;
     * resumeWork swaps them back.
     */
    ModalListener resumeHandler = new ResumeDeleteModalListener(this);

    DeleteTask(ConfirmableAction controller) {
        super();

        this.controller = controller;
    }

    /**
     * Static entry that lets other classes in the package reach the private resumeWork.
     */
    static void resumeTask(DeleteTask task) {
        task.resumeWork();
    }

    @Override
    public void run() {
        PremiumFrame frame = this.controller.fileManager.getFrame();
        AbstractSyncManager syncManager = frame.getSyncEngine();
        
        // Progress runs from 0 to the number of queued items, and each finished delete sets it to
        // its 1-based position, so with 3 items the bar reads 1, 2, 3.
        int total = this.controller.pendingItems.size();
        this.controller.messagePanel.setProgressRange(0, total);
        // A single item gets an indeterminate bar, no cancel and a pane that can't be closed; two
        // or more items get a cancel component and a closable pane.
        if (total == 1) {
        	this.controller.messagePanel.setIndeterminate(true);
        	this.controller.messagePanel.setCancelEnabled(false);
        	((ClosableMessagePane)this.controller.fileManager.getMessagePane()).setClosable(false);
        } else {
        	this.controller.messagePanel.setCancelEnabled(true);
        	ConfirmableAction.setDeleteCancelListener(this.controller, new DeleteCancelListener(this.controller));
            this.controller.fileManager.getMessagePane().addComponent(ConfirmableAction.getDeleteCancelListener(this.controller));
        	((ClosableMessagePane)this.controller.fileManager.getMessagePane()).setClosable(true);
        }

        String fileName;
        
        for(int n = 0; n < total; ++n) {
            // Checked before each item, so a cancel stops the loop between deletes and never
            // within one; the bar is filled to total before the pane is hidden.
            if(isInterrupted()) {
                this.controller.messagePanel.setProgress(total);
            	this.controller.fileManager.getMessagePane().removeComponent(ConfirmableAction.getDeleteCancelListener(this.controller));
                this.controller.fileManager.setMessageVisible(false);
                break;
            }

            FileItem item = (FileItem) this.controller.pendingItems.get(n);
            // Quoted so that a '$' or '\' in a name is inserted literally by replaceAll and not
            // read as a group reference.
            fileName = Matcher.quoteReplacement(item.getName());
            String opMsg = "";

            this.controller.fileManager.getMessagePane().setMessage("");
            this.controller.fileManager.getMessagePane().setMode(MessagePaneMode.COMPONENTS);
            this.controller.fileManager.getMessagePane().addComponent(this.controller.messagePanel);
			
            // Items flagged hidden get the folder messages and the %FOLDERNAME% placeholder.
            if (item.isHidden()) {
                opMsg = (Messages.getMessage("SID_DELETE_FOLDER_PROGRESS") + "<br>"
                        + Messages.getMessage("MSG_DELETE_FOLDER")).replaceAll("%FOLDERNAME%", fileName);
                opMsg = "<html>" + opMsg + "</html>";
            } else {
                opMsg = Messages.getMessage("SID_DELETE_FILE_PROGRESS") + "<br>"
                        + Messages.getMessage("MSG_DELETE_FILE").replaceAll("%FILENAME%", fileName);
                opMsg = "<html>" + opMsg + "</html>";
                
                // The progress text was joined without replacement, so a placeholder left in it is
                // filled here, and %FOLDERNAME% gets the item's decoded relative path; if that
                // path can't be decoded, the item is skipped without being deleted and without
                // moving the bar.
                if(opMsg.indexOf("%FILENAME%") > -1) {
                	opMsg = opMsg.replaceAll("%FILENAME%", fileName);
                    String filePath = UiUtils.getDecodedRelativePath(frame, item.getResult().getPath(), item.isHidden());
                    
                    if(filePath == null) {
                        continue;
                    }
                    
                    opMsg = opMsg.replaceAll("%FOLDERNAME%", Matcher.quoteReplacement(filePath));
                }
            }

            this.controller.messagePanel.setMessage(opMsg);
            this.controller.fileManager.setMessageVisible(true);

            SyncResultItem result = item.getResult();
            // A result that is not successful needs a yes from the user first. A no skips the item
            // and leaves the bar where it was: with 3 items, the bar stays at 1 until item 3 sets
            // it to 3.
            if (!this.controller.isResultSuccessful(result)) {
	            String msg = Messages.getMessage("MSG_DELETE_CONFIRM");
	            msg = msg.replaceAll("%FILENAME%", fileName);
	            msg = "<html>" + msg + "</html>";
	            boolean confirmed = ConfirmDialog.confirm(this.controller.fileManager, msg, null);
	            if(confirmed == false)
	            	continue;
	
	            // The progress panel and message are put back in the pane before the delete goes
	            // ahead.
	            this.controller.fileManager.getMessagePane().setMessage("");
	            this.controller.fileManager.getMessagePane().setMode(MessagePaneMode.COMPONENTS);
	            this.controller.fileManager.getMessagePane().addComponent(this.controller.messagePanel);
				
	            this.controller.messagePanel.setMessage(opMsg);
	            this.controller.fileManager.setMessageVisible(true);
            }

            ItemChoiceResult choiceResult = syncManager.deleteItem(result);
            // The bar moves on whatever status comes back.
            this.controller.messagePanel.setProgress(n + 1);
            
            SyncStatus status = choiceResult.getStatus();
            String msg;
            // Each failing status builds the same heading with the file name plus its own detail
            // line, then waits in showErrorAndWait until OK is pressed.
            if (status == SyncStatus.CANCEL) {
                msg = Messages.getMessage("SID_DELETE_FILE_ERROR");
                msg = msg.replaceAll("%FILENAME%", fileName);
                msg = "<html>" + msg + "<br>error code : " + ResultCodes.cancelCode + "</html>";
                showErrorAndWait(msg);
            } else if (status == SyncStatus.ERROR) {
                msg = Messages.getMessage("SID_DELETE_FILE_ERROR");
                msg = msg.replaceAll("%FILENAME%", fileName);
                msg = "<html>" + msg + "<br>" + Messages.getMessage("MSG_SYNC_UNKNOWN") + " ("
                        + ResultCodes.unknownErrorCode + ")" + "</html>";
                showErrorAndWait(msg);
            } else if (status == SyncStatus.LOCAL_CANT_UPDATE_INFO_FILE) {
                msg = Messages.getMessage("SID_DELETE_FILE_ERROR");
                msg = msg.replaceAll("%FILENAME%", fileName);
                msg = "<html>" + msg + "<br>" + Messages.getMessage("MSG_CANNOT_UPDATE_LOCAL_INFO_FILE")
                        + "</html>";
                showErrorAndWait(msg);
            } else if (status == SyncStatus.LOCAL_FILE_LOCKED
                    || status == SyncStatus.SERVER_FILE_LOCKED) {
                msg = Messages.getMessage("SID_DELETE_FILE_ERROR");
                msg = msg.replaceAll("%FILENAME%", fileName);
                msg = "<html>" + msg + "<br>" + Messages.getMessage("MSG_USE_WARNING") + "</html>";
                showErrorAndWait(msg);
            } else if (status == SyncStatus.SUCCESS) {
            	// Only a successful delete removes the item from the controller's list.
            	this.controller.removeItem(item);
            } else {
                msg = Messages.getMessage("SID_DELETE_FILE_ERROR");
                msg = msg.replaceAll("%FILENAME%", fileName);
                msg = "<html>" + msg + "<br>" + Messages.getMessage("MSG_SYNC_UNKNOWN") + "</html>";
                showErrorAndWait(msg);
            }
        }

        // Also reached after a cancel break, so in that case the removal and hide run a second
        // time.
        this.controller.fileManager.getMessagePane().removeComponent(ConfirmableAction.getDeleteCancelListener(this.controller));
        this.controller.fileManager.setMessageVisible(false);

        // Restarts what StartDeleteAction stopped before the thread began.
        this.controller.fileManager.getFrame().startNotifier();
        this.controller.fileManager.getFrame().startSyncWorker();
        this.controller.fileManager.setWebtopButtonEnabled(true);
    }

    
    /**
     * Replaces the pane's content with an error notice whose OK button is wired to
     * ResumeDeleteListener and swaps the cancel component for resumeHandler. It then parks this
     * thread on the ConfirmableAction class monitor, which resumeWork notifies.
     */
    private void showErrorAndWait(String errorMessage) {
        String title = Messages.getMessage("SID_FILEFOLDER_ERROR_TITLE");
        Icon icon = IconCache.loadIcon(UiConstants.ERROR_ICON, this.getClass().getClassLoader());
        JButton okButton = new JButton(Messages.getMessage("SID_OK"));
        okButton.addActionListener(new ResumeDeleteListener(this));
    
        this.controller.errorPanel = new WideMessagePanel(errorMessage, icon, okButton);
        this.controller.fileManager.getMessagePane().setMessage(title);
        this.controller.fileManager.getMessagePane().setMode(MessagePaneMode.COMPONENTS);
        this.controller.fileManager.getMessagePane().removeComponent(ConfirmableAction.getDeleteCancelListener(this.controller));
        this.controller.fileManager.getMessagePane().addComponent(resumeHandler);
        this.controller.fileManager.getMessagePane().addComponent(this.controller.errorPanel);
        ((ClosableMessagePane)this.controller.fileManager.getMessagePane()).setClosable(true);
        this.controller.fileManager.setMessageVisible(true);

        // block until the OK button resumes the task
        synchronized(ConfirmableAction.class) {
            // The monitor is the ConfirmableAction class object, shared by every DeleteTask, and
            // notify wakes only one waiting thread.
            try {
                ConfirmableAction.class.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // a cancel while the notice is up: the flag is set again for the loop to see
                interrupt();
            }
        }
    }

    /**
     * Wakes the thread waiting in showErrorAndWait and puts the cancel component back in place of
     * resumeHandler; the pane changes run after the notify, outside the lock.
     */
    private void resumeWork() {
        synchronized(ConfirmableAction.class) {
            ConfirmableAction.class.notify();
        }

        this.controller.fileManager.getMessagePane().removeComponent(resumeHandler);
        this.controller.fileManager.getMessagePane().addComponent(ConfirmableAction.getDeleteCancelListener(this.controller));
    }

}
