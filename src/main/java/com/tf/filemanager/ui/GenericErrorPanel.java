/*
 * Shows a sync failure as a message panel with the error icon and a button bound to the "mailto"
 * action. The text comes from the cause of a SyncErrorResult, or is a generic unknown-sync message
 * when there is no such result or no cause.
 */
package com.tf.filemanager.ui;

import com.tf.io.custom.CustomIOException;

import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Displays general sync errors.
 */
class GenericErrorPanel extends IssueDetailPanel {

    GenericErrorPanel(com.tf.filemanager.ui.abs.PremiumPanel aContextPanel,
            com.tf.filemanager.sync.result.HandlePairResult anIssue) {
        super(aContextPanel, anIssue);
        initLayout();
    }


    @Override
    public JPanel getContent() {
        String msg = "";

        // Every exception branch below ends in getMessage(), so the text is the cause's own
        // message whatever its type; a result without a cause, or any other result type, falls
        // back to MSG_SYNC_UNKNOWN.
        if (syncItem instanceof com.tf.filemanager.sync.result.SyncErrorResult) {
            Exception e = ((com.tf.filemanager.sync.result.SyncErrorResult)syncItem).getCause();
            if (e != null) {
                if (e instanceof CustomIOException) {
                    msg = ((CustomIOException)e).getMessage();
                } else if (e instanceof IOException) {
                    msg = ((IOException)e).getMessage();
                } else {
                    msg = e.getMessage();
                }
            } else {
                msg = Messages.getMessage("MSG_SYNC_UNKNOWN");
            }
        } else {
            msg = Messages.getMessage("MSG_SYNC_UNKNOWN");
        }

        Icon icon = IconCache.loadIcon(UiConstants.ERROR_ICON, getClass().getClassLoader());
        JButton b = new JButton(getAction("mailto"));
        return new MessagePanel(msg, icon, b);
    }


    @Override
    public String getTitle() {
        return Messages.getMessage("SID_ISSUE_UNKNOWN");
    }

}
