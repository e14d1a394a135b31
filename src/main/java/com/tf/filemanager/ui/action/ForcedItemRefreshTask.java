package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.PremiumFrame;

/**
 * Same as ItemRefreshTask, but passes true to applySyncResult.
 */
class ForcedItemRefreshTask extends Thread {
    final OverwriteOnlineAction controller;
    final SyncResultItem item;
    
    ForcedItemRefreshTask(OverwriteOnlineAction controller, SyncResultItem item) {
        super();

        this.controller = controller;
        this.item = item;
    }

    @Override
    public void run() {
        PremiumFrame frame = this.controller.panel.getFrame();
        frame.applySyncResult(item, true);
    }
}
