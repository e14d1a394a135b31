/*
 * Picks the IssueDetailPanel subclass that explains one sync result by testing its runtime type in
 * a fixed order. The first match wins, so a result that matches several of the tested types gets
 * the earlier panel. A null result or an unlisted type falls through to GenericErrorPanel, so a
 * panel is always returned.
 */
package com.tf.filemanager.ui;

public class SyncIssuePanelFactory {
    
    public static IssueDetailPanel createIssuePanel(com.tf.filemanager.ui.abs.PremiumPanel host,
            com.tf.filemanager.sync.result.HandlePairResult syncItem) {
        IssueDetailPanel view = null;
        
        if (syncItem instanceof com.tf.filemanager.sync.result.SyncCancelledResult) {
            view = new SyncCancelPanel(host, syncItem);
        } else if (syncItem instanceof com.tf.filemanager.sync.result.GeneralErrorResult) {
            // General error panel
            view = new GenericErrorPanel(host, syncItem);
        } else if (syncItem instanceof com.tf.filemanager.sync.result.SyncErrorResult) {
            // Sync error panel
            view = new SyncErrorPanel(host, syncItem);
        } else if (syncItem instanceof com.tf.filemanager.sync.result.LocalLockResult) {
            // Locked locally
            view = new LockedIssuePanel(host, syncItem, true);
        } else if (syncItem instanceof com.tf.filemanager.sync.result.ServerLockResult) {
            // Locked on the server
            view = new LockedIssuePanel(host, syncItem, false);
        } else if (syncItem instanceof com.tf.filemanager.sync.result.ConflictResult) {
            // For conflicts, the two sides' change types choose the panel: a local CHANGE against
            // a server REMOVE gets ConflictIssuePanel, ADD on both sides gets ChangeConflictPanel
            // with false, and any other combination gets it with true.
            com.tf.filemanager.sync.result.ChangeType localAction = syncItem.getLocalAction();
            com.tf.filemanager.sync.result.ChangeType serverAction = syncItem.getServerAction();       
                        
            if ((localAction == com.tf.filemanager.sync.result.ChangeType.CHANGE) 
                    && (serverAction == com.tf.filemanager.sync.result.ChangeType.REMOVE)) {
                view = new ConflictIssuePanel(host, syncItem);
            // Both sides added the file
            } else if ((localAction == com.tf.filemanager.sync.result.ChangeType.ADD) 
                    && (serverAction == com.tf.filemanager.sync.result.ChangeType.ADD)) {
                view = new ChangeConflictPanel(host, syncItem, false);
            } else {         
                // Default change conflict panel
                view = new ChangeConflictPanel(host, syncItem, true);
            }
        } else {
            // Anything else
            view = new GenericErrorPanel(host, syncItem);
        }
        
        return view;
	}

}
