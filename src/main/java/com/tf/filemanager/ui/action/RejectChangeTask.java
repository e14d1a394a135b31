package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.PremiumFrame;

/**
 * Applies a sync result off the calling thread. The false flag is its only difference from
 * AcceptChangeTask.
 */
class RejectChangeTask extends Thread {
    final OverwriteLocalAction controller;
    final SyncResultItem item;
    
    RejectChangeTask(OverwriteLocalAction controller, SyncResultItem item) {
        super();

        this.controller = controller;
        this.item = item;
    }

    @Override
    public void run() {
        PremiumFrame frame = this.controller.panel.getFrame();
        frame.applySyncResult(item, false);
    }
}
