/*
 * Runs a batch move on its own thread: it resolves the target folder, shows a progress pane with a
 * cancel button, copies each file through the sync manager and collects the failures into one html
 * message. The cancel button, the pane close listener and the pane component all call cancel(),
 * which sets a volatile flag that the loop checks before each file. After the loop the pane is
 * cleared, any failures are reported, the folder tree is refreshed, and the notifier and sync
 * worker are started.
 */
package com.tf.filemanager.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.swing.tree.DefaultMutableTreeNode;

import com.tf.common.swing.ModalListener;
import com.tf.filemanager.sync.result.SyncAction;
import com.tf.filemanager.sync.result.SyncOutcome;
import com.tf.filemanager.sync.result.SyncResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;

/**
 * Moves table rows dropped on a folder node into that folder through the sync engine, on the
 * server and locally, and updates the local sync list. Shows progress with a cancel button; a
 * cancel stops before the next file.
 */
public class FileMoveThread extends Thread {
    private PremiumPanel controller;
    private List<FileItem> files;
    private DefaultMutableTreeNode targetNode;
    private OperationProgressPanel progressPanel;
    /**
     * Written by cancel() from the listeners and read by the loop on this thread; volatile makes
     * the write visible without locking.
     */
    private volatile boolean cancelled;

    public FileMoveThread(PremiumPanel controller, List<FileItem> files, DefaultMutableTreeNode targetNode) {
        this.controller = controller;
        this.files = files;
        this.targetNode = targetNode;
    }

    @Override
    public void run() {
        SyncResultItem target = getTargetFolder();
        progressPanel = new FixedWidthProgressPanel(false);
        progressPanel.setCancelAction(new CancelMoveAction(this));
        // The bar runs from 0 to the file count, so with 3 files it steps to 1, 2 and 3 as each
        // copy ends.
        progressPanel.startProgress(0, files.size());
        ModalListener closeListener = new CancelMoveOnCloseListener(this);
        ModalListener cancelListener = new StopMoveOnCloseListener(this);
        controller.getMessagePane().setContent(progressPanel);
        controller.getMessagePane().addModalListener(closeListener);
        controller.getMessagePane().addComponent(cancelListener);
        controller.setMessageVisible(true);

        StringBuffer failed = new StringBuffer();
        // The flag is checked only between files, so a cancel lets the current copy finish.
        for (int n = 0; n < files.size() && !cancelled; n++) {
            File source = new File(files.get(n).getResult().getLocalPath());
            // quoteReplacement keeps a "$" or "\" in a file name from being read by replaceAll as
            // a group reference.
            progressPanel.setMessage("<html>" + Messages.getMessage("SID_MOVE_PROGRESS")
                    .replaceAll("%FILENAME%", Matcher.quoteReplacement(source.getName())) + "</html>");
            SyncResult res = controller.getFrame().getSyncManager().copyItem(files.get(n).getResult(), target, new ArrayList());
            // A null result counts as a failure, just like any code other than SUCCESS.
            if (res == null || res.getCode() != SyncOutcome.SUCCESS) {
                failed.append("<br>").append(Messages.getMessage("SID_MOVE_FILE_ERROR")
                        .replaceAll("%FILENAME%", Matcher.quoteReplacement(source.getName())));
            }
            progressPanel.setProgress(n + 1);
        }

        // The listeners are removed once the loop ends, so a later close of the pane no longer
        // calls cancel() on this finished thread.
        controller.getMessagePane().removeModalListener(closeListener);
        controller.getMessagePane().removeComponent(cancelListener);
        controller.setMessageVisible(false);
        if (failed.length() > 0) {
            controller.showIconMessage(Messages.getMessage("SID_FILEFOLDER_ERROR_TITLE"),
                    "<html>" + failed.substring(4) + "</html>");
            controller.setMessageVisible(true);
        }
        controller.getContentPanel().getFolderTreeBuilder().refresh();
        controller.setWebtopButtonEnabled(true);
        controller.getFrame().startNotifier();
        controller.getFrame().startSyncWorker();
    }

    /**
     * The folder's own sync item, or else (the top folder) an item of its node name below the user
     * folder (as AddFilesThread places copies).
     */
    private SyncResultItem getTargetFolder() {
        // The node's user object must be a FolderNode, or this cast fails.
        FolderNode folder = (FolderNode) targetNode.getUserObject();
        if (folder.getItem() != null && folder.getItem().getResult() != null) {
            return folder.getItem().getResult();
        }
        String path = new File(UiUtils.getItemPath(controller.getFrame()), folder.getName()).getAbsolutePath();
        return new SyncResultItem(null, SyncAction.NOT_CHANGE, path, null, SyncAction.NOT_EXISTS, null);
    }

    private void cancel() {
        cancelled = true;
        // progressPanel is set only in run(), so a cancel that arrives earlier only sets the flag.
        if (progressPanel != null) {
            progressPanel.setMessage("<html>" + Messages.getMessage("MSG_CANCELING") + "</html>");
            progressPanel.setCancelEnabled(false);
        }
    }

    // accessors used by the helper classes of this thread
    static void cancelMoveOf(FileMoveThread thread) {
        thread.cancel();
    }

    static void cancelMove(FileMoveThread thread) {
        thread.cancel();
    }

    static void stopMove(FileMoveThread thread) {
        thread.cancel();
    }
}
