/*
 * Result-table action with the overwrite-local title; the shared SelectedResultAction flow finds
 * the selected result row and hands its sync item here, where a RejectChangeTask is created and
 * started for it.
 */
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
     * Starts a RejectChangeTask for the item; OverwriteOnlineAction uses AcceptChangeTask
     * instead.
     */
    @Override
    void runWithResult(SyncResultItem item) {
        new RejectChangeTask(this, item).start();
    }
}
