/*
 * Runs a session sync in the background at the interval set by the license, until a stop is
 * requested. Each pass checks whether sync is enabled. If it is, the thread sleeps for the term
 * and then syncs only if the session is logged in, sync is still enabled and canSync finds the UI
 * idle. If it is not, the thread sleeps one minute and checks again. An interrupt during a sleep
 * sets the stop flag, which run reads through isStopRequested together with platform shutdown.
 */
package com.tf.filemanager.ui;

import com.tf.common.debug.DebugFlags;
import com.tf.common.util.PlatformUtil;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

import javax.swing.JTable;
import javax.swing.JTree;

/**
 * A background thread to perform a sync in specified term
 */
public class BackgroundSyncThread extends Thread
{
    private PremiumPanel host;
    private PremiumFrame session;

    private boolean stopRequested;

    private int term;


    public BackgroundSyncThread(PremiumPanel host)
    {
        super("BackgroundSyncThread");

        this.host = host;
        this.session = host.getFrame();
        this.stopRequested = false;
    }


    @Override
    public void run()
    {
        if (DebugFlags.ENABLED)
        {
            System.out.println("[BackgroundSyncThread] start...");
        }

        while (!isStopRequested())
        {
            if (LicenseChecker.isSyncEnabled())
            {
                int termInMin = LicenseChecker.getSyncTermMinutes();
                // The term is read again on every pass, so a changed term applies from the next
                // wait; e.g. 15 minutes gives 900000 ms.
                this.term = termInMin * 60 * 1000;

                if (DebugFlags.ENABLED)
                {
                    System.out.println("[BackgroundSyncThread] term : " + termInMin);
                }

                try
                {
                    // wait for term if sync is enable, otherwise one minute
                    sleep(this.term);

                    // Enablement is read again after the sleep, because it may have changed while
                    // the thread was waiting.
                    boolean syncEnable = LicenseChecker.isSyncEnabled();

                    if (this.session.isLoggedIn() && syncEnable && this.canSync())
                    {
                        if (DebugFlags.ENABLED)
                        {
                            System.out.println("[BackgroundSyncThread] run...");
                        }
                        this.session.doSync(true);
                    }
                }
                catch (InterruptedException e)
                {
                    this.setStopRequested(true);
                }
            }
            else
            {
                // wait for enable sync
                this.term = 60 * 1000;

                try
                {
                    sleep(this.term);
                }
                catch (InterruptedException e)
                {
                    this.setStopRequested(true);
                }
            }
        }

        if (DebugFlags.ENABLED)
        {
            System.out.println("[BackgroundSyncThread] stop...");
        }
    }


    public synchronized void setStopRequested(boolean value)
    {
        this.stopRequested = value;
    }


    /**
     * Platform shutdown counts as a stop request without setting the flag, so the loop ends at its
     * next check.
     */
    public synchronized boolean isStopRequested()
    {
        if (PlatformUtil.isShuttingDown())
        {
            return true;
        }
        else
        {
            return this.stopRequested;
        }
    }


    /**
     * Every check must pass, and the first one that fails returns false; the thread then waits
     * another full term. A running sync blocks this sync only when the session is not in
     * background mode.
     */
    private boolean canSync()
    {
        FileManagerPanel contentPanel = this.host.getContentPanel();

        JTable ft = contentPanel.getFileTable();
        JTree ft2 = contentPanel.getFolderTree();

        // don't sync if editing (in file or folder lists)
        if (ft.isEditing() || ft2.isEditing())
        {
            return false;
        }

        // don't sync while another operation is in progress
        if (BusyStateHolder.getBusyTask() != null)
        {
            return false;
        }

        // don't sync if interrupted
        if (this.isInterrupted())
        {
            return false;
        }

        // don't sync if syncing
        if (this.host.isSyncing() && ! session.isBackground())
        {
            return false;
        }

        return true;
    }
}
