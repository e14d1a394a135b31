/*
 * Starts the program with one synced file, renames the account's folder in the server storage so
 * that the server refuses the session, and then runs a sync. The test passes once the frame is
 * logged out, no sync is running and the folder tree can no longer be edited, while the local copy
 * of s.txt keeps its text.
 */
package com.tf.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

/** Once the server refuses the session (401), the next sync logs the program out. */
public abstract class SessionResetCases {

    private final boolean smb;
    private final String user;
    private final String gone;
    private Fixture fx;

    /** user: the account's folder in the server's storage, renamed to gone to end the session. */
    protected SessionResetCases(boolean smb, String user, String gone) {
        this.smb = smb;
        this.user = user;
        this.gone = gone;
    }

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void refusedSessionLogsOut() throws Exception {
        fx = new Fixture(smb);
        Fixture.write(fx.serverRoot(), "s.txt", "s");
        final PremiumPanel panel = new UiDriver(fx, "s.txt").panel;

        // A failed rename fails the test at this line, instead of as a timeout in the waitFor
        // below.
        assertTrue(new File(fx.storage, user).renameTo(new File(fx.storage, gone)));
        UiDriver.act(panel, "sync");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !fx.frame().isLoggedIn() && !panel.isSyncing()
                        && !panel.getContentPanel().getFolderTree().isEditable();
            }
        });
        assertEquals("s", Fixture.read(new File(fx.localRoot(), "s.txt")));
    }
}
