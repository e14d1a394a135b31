/*
 * Runnable that puts the given text on the host panel's message area and makes that area visible;
 * showMessage sets the content before setMessageVisible shows it.
 */
package com.tf.filemanager.ui;

import com.tf.filemanager.ui.abs.PremiumPanel;

/**
 * Shows a message on the controller's host pane.
 */
class ShowMessageTask implements Runnable {
    final SyncTaskController controller;
    final String message;

    ShowMessageTask(SyncTaskController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    public void run() {
        PremiumPanel host = SyncTaskController.getHost(controller);
        host.showMessage(message);
        host.setMessageVisible(true);
    }
}
