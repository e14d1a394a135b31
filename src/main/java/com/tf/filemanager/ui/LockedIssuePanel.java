/*
 * Reports a file that could not be synced because it is locked, either locally or on the server.
 * The localLock flag given at construction alone picks the message and the title; the lock icon is
 * the same in both cases.
 */
package com.tf.filemanager.ui;

import javax.swing.Icon;
import javax.swing.JPanel;

class LockedIssuePanel extends IssueDetailPanel {


    LockedIssuePanel(com.tf.filemanager.ui.abs.PremiumPanel aContextPanel,
            com.tf.filemanager.sync.result.HandlePairResult anIssue, boolean localLock) {
        super(aContextPanel, anIssue);
        
        this.localLock = localLock;
        
        initLayout();
    }

    
    @Override
    public JPanel getContent() {
        String msg = "";
        
        // SyncIssuePanelFactory passes true for a LocalLockResult and false for a
        // ServerLockResult.
        if (localLock) {
            msg = Messages.getMessage("MSG_SYNC_LOCAL_LOCKED");
        } else {
            msg = Messages.getMessage("MSG_SYNC_SERVER_LOCKED");
        }
        
        Icon icon = IconCache.loadIcon(UiConstants.LOCK_ICON, getClass().getClassLoader());
        return new MessagePanel(msg, icon);
    }


    @Override
    public String getTitle() {
        String title = "";
        
        if (localLock) {
            title = Messages.getMessage("SID_ISSUE_LOCALLOCK");
        } else {
            title = Messages.getMessage("SID_ISSUE_SERVERLOCK");
        }
        
        return title;
    }
    
    
     /** whether local or server lock **/
    private boolean localLock;

}
