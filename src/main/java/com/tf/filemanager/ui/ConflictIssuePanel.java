/*
 * Builds the detail view for a conflict where the server removed a file the user changed locally.
 * getContent fills a ConflictContentPanel with two action links, a red-titled message naming the
 * file, and a detail line built from the base folder and the entry's path, while getTitle supplies
 * the issue heading. Both read the controller and syncItem that the IssueDetailPanel constructor
 * sets up.
 */
package com.tf.filemanager.ui;

import java.util.regex.Matcher;

import javax.swing.Action;
import javax.swing.JPanel;

class ConflictIssuePanel extends IssueDetailPanel {

    ConflictIssuePanel(com.tf.filemanager.ui.abs.PremiumPanel aContextPanel,
            com.tf.filemanager.sync.result.HandlePairResult anIssue) {
        super(aContextPanel, anIssue);
        initLayout();
    }

    @Override
    public JPanel getContent() {
        ConflictContentPanel contentPanel = new ConflictContentPanel();

        // Set up action links

        Action action = controller.getActionMap().get(
                "uploadonline");
        contentPanel.setFirstAction(action);
        contentPanel.setSecondAction(new com.tf.filemanager.ui.action.DownloadAction(controller,
                syncItem.getHandle().getFileInfo()));

        // Parse file details
        com.tf.filemanager.sync.absclass.SyncEntry entry = syncItem.getHandle().getLocalEntry();
        String localFile = entry.getFileName();
        String baseFolderPath = controller.getFrame().getBaseFolderPath();
        String remotePath = "";
        // SMB sync-list entries store a path that must go through CacheFiles.resolvePath; any
        // other entry type uses its path as it is.
        if (entry instanceof com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListEntry) {
            remotePath += com.tf.filemanager.sync.impl.smb.CacheFiles.resolvePath(entry.getPath());
        } else {
            remotePath = entry.getPath();
        }
        
        // Summary message
        String message = "<html><font color=red>"
       				+ Messages.getMessage("MSG_CONFLICT_TITLE") + " </font>";
        
        // Replace file name
        message += Messages.getMessage("MSG_REMOVE_CONFLICT"); 
        // quoteReplacement keeps a '$' or '\' in the file name literal instead of having it read
        // as a group reference.
        message = message.replaceAll("%FILENAME%",
                Matcher.quoteReplacement(localFile));
        
        contentPanel.setMessage(
                message);

        contentPanel.setNote("");
        contentPanel.setDetail(formatDetail(Messages.getMessage("SID_LOCAL_LABEL"), baseFolderPath, remotePath));

        return contentPanel;
    }

    @Override
    public String getTitle() {
        return Messages.getMessage("SID_ISSUE_CONFLICT_CHANGE");
    }

}
