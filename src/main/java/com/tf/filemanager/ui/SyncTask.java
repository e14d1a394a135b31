/*
 * Runnable that runs one sync pass for a panel. It checks the login, fetches the sync results, and
 * prunes tree entries whose paths are no longer among the results. It then either synchronizes or
 * reports that nothing changed. run calls SwingUtilities.invokeAndWait, so it must run off the
 * event thread; the two pruning methods edit the BaseNode child lists on the event thread. In
 * silent mode, no login prompt, cancel button or nothing-to-sync message is shown. The sync
 * listener's running flag is cleared on every exit except after changes were counted.
 */
package com.tf.filemanager.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.common.net.login.smb.SmbSessionManager;
import com.tf.common.swing.PaneMode;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncListException;
import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.BaseNode;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.ResultItem;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

public class SyncTask implements Runnable {
    private PremiumFrame frame;
    private PremiumPanel view;
    private boolean silent;

    public SyncTask(PremiumPanel view, boolean silent) {
        this.view = view;
        this.silent = silent;
        this.frame = view.getFrame();
    }

    public void run() {
        boolean done = false;

        try {
            // Check for a live session
            if (!this.frame.isLoggedIn()) {
                if (!this.silent) {
                    this.frame.setAutoStart(true);
                    this.frame.openWebtop();
                }

                return;
            }

            try {
            	AbstractSyncManager syncManager = this.frame.getSyncEngine();

                if (!this.silent) {
                    this.view.setCancelEnabled(true);
                    this.view.setMessageVisible(true);
                }

                final List syncItems = syncManager.getSyncResults();

                // Pruning runs before countChanges, so stale items leave the tree even when
                // nothing is synchronized. It runs on the event thread, where the list reloads
                // (FileListController.rebuild) clear and refill the same child lists.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        removeStaleFiles(syncItems, view.getContentPanel().getFolderTreeBuilder().webtopRoot);
                        removeStaleIssues(syncItems, view.getContentPanel().getFolderTreeBuilder().issueRoot);
                    }
                });

                if (!this.silent) {
                    // Cancel is offered only while the results are fetched and pruned; it is
                    // turned off before counting and synchronizing.
                    this.view.setCancelEnabled(false);
                }

                // Any positive count synchronizes the whole result list; a count of zero leads to
                // the nothing-to-sync message.
                done = this.frame.countChanges(syncItems) > 0;
                if (done) {
                    syncManager.synchronize(syncItems);
                }
                else if (!this.silent) {
                    this.view.showMessage(Messages.getMessage("MSG_SYNC_NOTHING"));
                    this.view.getMessagePane().setMode(PaneMode.MESSAGE);
                    this.view.getMessagePane().setCloseEnabled(true);
                    this.view.setMessageVisible(true);
                    this.view.getContentPanel().getFolderTreeBuilder().refreshTree();
                }
            }
            catch (InterruptedException ex) {
                // Restores the interrupt flag that was cleared when invokeAndWait threw, so
                // callers further up can still see it.
                Thread.currentThread().interrupt();
            }
            catch (InvocationTargetException ex) {
                // An exception thrown inside the pruning code arrives here wrapped; its cause is
                // rethrown unchecked.
                throw new RuntimeException(ex.getCause());
            }
            catch (SyncListException ex) {
                ex.printStackTrace();

                // The session error goes to the NOS manager for edition 0 and to the SMB manager
                // for every other edition.
                if (LicenseChecker.getEdition() == 0) {
                	NosSessionManager.handleSessionError();

                } else {
                	SmbSessionManager.handleSessionError();
                }
            }
        }
        finally {
            if (!done) {
                view.getSyncListener().setRunning(false);
            }
        }
    }

    /**
     *  removes stale file items
     */
    private void removeStaleFiles(List items, DefaultMutableTreeNode folderNode) {
        int childCount = folderNode.getChildCount();
        for (int i = 0; i < childCount; i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)folderNode.getChildAt(i);
            if (child != null) {
                this.removeStaleFiles(items, child);
            }
        }

        if (!(folderNode.getUserObject() instanceof BaseNode)) {
            return;
        }

        BaseNode folderItem = (BaseNode)folderNode.getUserObject();
        Vector childItems = folderItem.getChildren();
        if (childItems == null || childItems.size() == 0) {
            return;
        }

        // find stale items
        boolean foundInList = false;
        // Stale items are collected first and removed after the loop, because removing from the
        // Vector while its iterator runs would throw ConcurrentModificationException.
        List staleItems = new ArrayList();

        Iterator it = childItems.iterator();
        while (it.hasNext()) {
            foundInList = false;

            FileItem fileItem = (FileItem)it.next();
            if (fileItem == null) {
                continue;
            }

            SyncResultItem syncItem = fileItem.getResult();
            if (syncItem == null) {
                continue;
            }

            String syncPath = syncItem.getPath();
            if (syncPath == null || syncPath.equals("")) {
                continue;
            }

            Iterator it2 = items.iterator();
            while (it2.hasNext()) {
                SyncResultItem item = (SyncResultItem)it2.next();

                String itemPath = item.getPath();
                // Entries in items with a null or empty path never match anything.
                if (itemPath == null || itemPath.equals("")) {
                    continue;
                }

                if (itemPath.equalsIgnoreCase(syncPath)) {
                    foundInList = true;
                    break;
                }
            }

            if (!foundInList) {
                staleItems.add(fileItem);
            }
        }

        if (staleItems.size() > 0) {
            for (int i = 0; i < staleItems.size(); i++) {
                childItems.remove(staleItems.get(i));
            }
        }
    }

    /**
     *  removes stale issue items
     */
    private void removeStaleIssues(List items, DefaultMutableTreeNode folderNode) {
        int childCount = folderNode.getChildCount();
        for (int i = 0; i < childCount; i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)folderNode.getChildAt(i);
            if (child != null) {
                this.removeStaleIssues(items, child);
            }
        }

        if (!(folderNode.getUserObject() instanceof BaseNode)) {
            return;
        }

        BaseNode folderItem = (BaseNode)folderNode.getUserObject();
        Vector childItems = folderItem.getChildren();
        if (childItems == null || childItems.size() == 0) {
            return;
        }

        // find stale items
        boolean foundInList = false;
        List staleItems = new ArrayList();

        Iterator it = childItems.iterator();
        while (it.hasNext()) {
            foundInList = false;

            ResultItem resultItem = (ResultItem)it.next();
            if (resultItem == null) {
                continue;
            }

            HandlePairResult pairResult = resultItem.getResult();
            if (pairResult == null) {
                continue;
            }

            SyncResultItem syncItem = pairResult.getHandle();
            if (syncItem == null) {
                continue;
            }

            String syncPath = syncItem.getPath();
            if (syncPath == null || syncPath.equals("")) {
                continue;
            }

            Iterator it2 = items.iterator();
            while (it2.hasNext()) {
                SyncResultItem item = (SyncResultItem)it2.next();
                if (item == null) {
                	continue;
                }

                String itemPath = item.getPath();
                if (itemPath == null || itemPath.equals("")) {
                    continue;
                }

                if (itemPath.equalsIgnoreCase(syncPath)) {
                    foundInList = true;
                    break;
                }
            }

            if (!foundInList) {
                staleItems.add(resultItem);
            }
        }

        if (staleItems.size() > 0) {
            for (int i = 0; i < staleItems.size(); i++) {
                childItems.remove(staleItems.get(i));
            }
        }
    }
}
