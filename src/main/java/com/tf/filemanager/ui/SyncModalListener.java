/*
 * Listener that turns a close of the sync progress pane into a cancel of the controller's sync.
 */
package com.tf.filemanager.ui;

import com.tf.common.swing.ModalListener;
import com.tf.common.swing.ModalPane;

/**
 * Closing the sync progress pane cancels the running sync.
 */
class SyncModalListener implements ModalListener {
    final SyncTaskController controller;

    SyncModalListener(SyncTaskController controller) {
        this.controller = controller;
    }

    public void modalClosed(ModalPane pane) {
        // The pane shows its canceling state and disables its cancel button before the controller
        // is cancelled.
        SyncTaskController.getProgressPanel(controller).showCanceling();
        SyncTaskController.getProgressPanel(controller).setCancelEnabled(false);
        controller.cancel();
    }
}
