/*
 * Applies one sync result item on a thread of its own, through the frame of the
 * OverwriteOnlineAction's panel.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.PremiumFrame;

/**
 * Same as RejectChangeTask, but passes true to applySyncResult.
 */
class AcceptChangeTask extends Thread {
    final OverwriteOnlineAction controller;
    final SyncResultItem item;
    
    AcceptChangeTask(OverwriteOnlineAction controller, SyncResultItem item) {
        super();

        this.controller = controller;
        this.item = item;
    }

    @Override
    public void run() {
        // The frame is looked up when the thread runs, not when the task is built.
        PremiumFrame frame = this.controller.panel.getFrame();
        frame.applySyncResult(item, true);
    }
}
