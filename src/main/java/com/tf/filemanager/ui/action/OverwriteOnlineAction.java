/*
 * Result-table action with the overwrite-online title; SelectedResultAction passes the selected
 * row's sync item to runWithResult, which creates and starts an AcceptChangeTask on it.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.PremiumPanel;

public class OverwriteOnlineAction extends SelectedResultAction {
    public OverwriteOnlineAction(PremiumPanel panel) {
        super(panel);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    String getTitleKey() {
        return Messages.getMessage("SID_OVERWRITE_ONLINE_BTN");
    }

    /**
     * Uses AcceptChangeTask where OverwriteLocalAction uses RejectChangeTask; UploadAction
     * inherits this.
     */
    @Override
    void runWithResult(SyncResultItem item) {
        new AcceptChangeTask(this, item).start();
    }

}
