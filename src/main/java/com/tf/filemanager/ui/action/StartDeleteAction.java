/*
 * Action that begins a delete. It pauses the frame's notifier and sync worker, creates a
 * DeleteTask registered as the pending task, disables the webtop button, builds a fresh progress
 * panel with a cancel action, then starts the task.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.ui.FixedWidthProgressPanel;
import com.tf.filemanager.ui.IconCache;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiConstants;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StartDeleteAction extends AbstractAction {
    final ConfirmableAction controller;
    
    StartDeleteAction(ConfirmableAction controller) {
        super();

        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        this.controller.fileManager.getFrame().stopNotifier();
        this.controller.fileManager.getFrame().stopSyncWorker();
        
        // The worker is stored on the controller so that the pending-task registration and the
        // start below use the same DeleteTask.
        ConfirmableAction.setWorker(this.controller, new DeleteTask(this.controller));
        this.controller.fileManager.setPendingTask(ConfirmableAction.getWorker(this.controller));

        this.controller.fileManager.setWebtopButtonEnabled(false);

        this.controller.messagePanel = new FixedWidthProgressPanel();
        this.controller.messagePanel.setIcon(IconCache.loadIcon(UiConstants.TRASH_ICON, this.getClass().getClassLoader()));
        this.controller.messagePanel.setMessage(Messages.getMessage("SID_DELETE_FILE_PROGRESS"));
        this.controller.messagePanel.setCancelAction(new CancelListener(this));

        // The progress panel must be set before start, because run reads it straight away.
        ConfirmableAction.getWorker(this.controller).start();
    }

}
