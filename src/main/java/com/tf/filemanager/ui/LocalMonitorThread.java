/*
 * Once a minute, while the UI is idle, scans the session's local files for changes and acts on
 * them. scanAndUpload asks the sync context for changes. hasChangesToSync accepts the result only
 * if the login session and logged-in state still match those at scan time and at least one item is
 * an upload or remove. A logged-in session then runs a sync, a logged-out one applies the changes
 * to the folder tree, and the upload count is shown. When no changes are accepted, the status
 * shows 0, and only requestStop ends the loop.
 */
package com.tf.filemanager.ui;

import com.tf.common.debug.DebugFlags;
import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncResultType;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;

/**
 * Thread that periodically scans local files for changes to upload.
 */
public class LocalMonitorThread extends Thread
{
    PremiumPanel host;
    FileManagerPanel view;
    FileListController controller;

    /**
     * Guarded by this object's lock through requestStop and isStopRequested; after the
     * constructor, only requestStop writes it.
     */
    boolean stopRequested;


    public LocalMonitorThread(PremiumPanel host)
    {
        super("LocalMonitorThread");

        this.host = host;

        this.view = this.host.getContentPanel();
        this.controller = this.view.getFolderTreeBuilder();

        this.stopRequested = false;
    }


    @Override
    public void run()
    {
        if (DebugFlags.ENABLED)
        {
            System.out.println("[LocalMonitorThread] start...");
        }

        while (!this.isStopRequested())
        {
            try
            {
                // monitor every 1 minute
                sleep(60 * 1000);

                // The UI state is checked after the sleep, so a scan starts only if the panel is
                // idle at that moment.
                if (this.canScan())
                {
                    if (DebugFlags.ENABLED)
                    {
                        System.out.println("[LocalMonitorThread] run...");
                    }
                    this.scanAndUpload();
                }
            }
            catch (InterruptedException e)
            {
                // ignored; the loop ends only through requestStop()
            }
        }

        if (DebugFlags.ENABLED)
        {
            System.out.println("[LocalMonitorThread] stop...");
        }
    }


    public synchronized void requestStop()
    {
        this.stopRequested = true;
    }


    public synchronized boolean isStopRequested()
    {
        return this.stopRequested;
    }


    /**
     * Unlike the sync thread's check, any running sync blocks a scan, whatever the session's
     * background state.
     */
    private boolean canScan()
    {
        FileManagerPanel contentPanel = this.host.getContentPanel();

        JTable ft = contentPanel.getFileTable();
        JTree ft2 = contentPanel.getFolderTree();

        // don't scan if editing (in file or folder lists)
        if (ft.isEditing() || ft2.isEditing())
        {
            return false;
        }

        // don't scan while another operation is in progress
        if (BusyStateHolder.getBusyTask() != null)
        {
            return false;
        }

        // don't scan if syncing
        if (this.host.isSyncing())
        {
            return false;
        }

        // don't scan if interrupted
        if (this.isInterrupted())
        {
            return false;
        }

        return true;
    }


    private void scanAndUpload()
    {
        PremiumFrame session = this.host.getFrame();

        SyncContext context = session.getSyncConfig();
        LoginInfo login = session.getLoginSession();
        boolean loggedIn = session.isLoggedIn();

        // Without a login session there is nothing to check the scan result against, so the scan
        // is skipped.
        if (login == null) return;

        List resultList = context.scanChanges(login);
        // loggedIn was read before the scan, so hasChangesToSync can tell whether the login state
        // changed while the scan ran.
        boolean scanOK = this.hasChangesToSync(login, loggedIn, resultList);
        if (scanOK)
        {
            if (loggedIn)
            {
                // The state is checked again because a sync may have started or a logout may have
                // happened since the scan; an interrupt also holds the sync off.
                if (session.isLoggedIn() && !session.isSyncRunning() && !this.isInterrupted())
                {
                    // automatic sync to keep up-to-date
                    session.doSync(true);
                }
            }
            else
            {
                // Changes are applied locally only while the session is still logged out; a login
                // since the scan drops this result.
                if (session.isLoggedIn())
                {
                    // logged in since the scan; nothing to do
                }
                else
                {
                    FileListRefresher.applyLocalChanges(session,
                        this.view.getFolderTreeBuilder(), login, resultList);
                }
            }

            // Only UPLOAD items are counted. Two uploads and one remove show 2, even though the
            // remove alone would also have passed hasChangesToSync.
            int uploadNum = this.countUploads(resultList);
            this.view.showUploadStatus(uploadNum);

            if (DebugFlags.ENABLED)
            {
                System.out.println("find " + uploadNum + " files to upload");
            }
        }
        else
        {
            this.view.showUploadStatus(0);

            if (DebugFlags.ENABLED)
            {
                System.out.println("no changed..");
            }
        }
    }


    /**
     * The login parameter, named session, is the one read before the scan. Its id is compared with
     * the frame's current login session, and a mismatch or a changed logged-in state rejects the
     * result. An empty list returns false.
     */
    private boolean hasChangesToSync(LoginInfo session, boolean loggedIn, List list)
    {
        boolean ret = false;

        PremiumFrame frame = this.host.getFrame();

        // Assert current session is as scanned one.
        if (!frame.getLoginSession().getId().equals(session.getId()))
        {
            return false;
        }
        // Assert log-in state is not changed.
        if (loggedIn != frame.isLoggedIn())
        {
            return false;
        }
        // Assert have changes to upload.
        for (int i = 0; i < list.size(); i++)
        {
            SyncResultItem result = (SyncResultItem) list.get(i);
            if (result.getType() == SyncResultType.UPLOAD || result.getType() == SyncResultType.REMOVE)
            {
                ret = true;
                break;
            }
        }

        return ret;
    }


    private int countUploads(List list)
    {
        int uploads = 0;

        for (Iterator i = list.iterator(); i.hasNext();)
        {
            SyncResultItem item = (SyncResultItem) i.next();
            if (item.getType() == SyncResultType.UPLOAD)
            {
                uploads++;
            }
        }
        return uploads;
    }
}
