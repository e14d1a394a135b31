/*
 * Issue panel for a cancelled sync, built from a localized title and a localized message panel.
 */
package com.tf.filemanager.ui;

import javax.swing.JPanel;

import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.ui.abs.PremiumPanel;

/**
 * Detail panel for an item whose sync was cancelled.
 */
@SuppressWarnings("serial")
class SyncCancelPanel extends IssueDetailPanel {

    SyncCancelPanel(PremiumPanel aContextPanel, HandlePairResult anIssue) {
        super(aContextPanel, anIssue);
        // initLayout runs in the constructor and calls getContent and getTitle, which here need no
        // subclass fields.
        initLayout();
    }

    @Override
    public JPanel getContent() {
        return new MessagePanel(Messages.getMessage("MSG_SYNC_CANCEL"), null);
    }

    @Override
    public String getTitle() {
        return Messages.getMessage("SID_ISSUE_CANCEL");
    }
}
