package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.PremiumPanel;

public class OverwriteLocalAction extends SelectedResultAction {
    public OverwriteLocalAction(PremiumPanel panel) {
        super(panel);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    String getTitleKey() {
        return Messages.getMessage("SID_OVERWRITE_LOCAL_BTN");
    }

    /**
     * Starts an ItemRefreshTask for the item; OverwriteOnlineAction uses the forced variant
     * instead.
     */
    @Override
    void runWithResult(SyncResultItem item) {
        new ItemRefreshTask(this, item).start();
    }
}
