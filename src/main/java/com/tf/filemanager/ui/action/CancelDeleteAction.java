/*
 * Action for backing out of a delete: it restarts the frame's notifier and sync worker, which
 * StartDeleteAction stops, and hides the message pane.
 */
package com.tf.filemanager.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelDeleteAction extends AbstractAction {
    final ConfirmableAction controller;
    
    CancelDeleteAction(ConfirmableAction controller) {
        super();

        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        this.controller.fileManager.getFrame().startNotifier();
        this.controller.fileManager.getFrame().startSyncWorker();
        this.controller.fileManager.setMessageVisible(false);
    }

}
