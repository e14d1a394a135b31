/*
 * Event-thread work after a login: attaches the engine listener to the panel, enables editing,
 * then starts a sync and the worker.
 */
package com.tf.filemanager.ui.abs;

class LoginUiTask implements Runnable {

    final PremiumFrame frame;
    
    LoginUiTask(PremiumFrame frame) {
        this.frame = frame;
    }
    
    @Override
    public void run() {
        PremiumPanel panel = PremiumFrame.getMainPanelOf(frame);
        panel.attachSyncListener(frame.syncEngine);
        panel.setEditingEnabled(true);
        frame.startSync();
        frame.startSyncWorker();
    }
}
