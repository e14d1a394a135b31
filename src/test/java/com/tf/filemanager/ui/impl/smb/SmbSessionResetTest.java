package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

/** SMB: once the server refuses the session (401), the next sync logs the program out. */
public class SmbSessionResetTest {

    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void refusedSessionLogsOut() throws Exception {
        fx = new Fixture(true);
        Fixture.write(fx.serverRoot(), "s.txt", "s");
        final PremiumFrame f = fx.launch();
        final PremiumPanel panel = (PremiumPanel) f.getComponent(0);
        final File local = new File(fx.localRoot(), "s.txt");
        run(panel, "loginout");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return local.isFile() && !panel.isSyncing();
            }
        });

        File user = new File(fx.storage, "smb/d1/bob");
        assertTrue(user.renameTo(new File(fx.storage, "smb/d1/gone")));
        run(panel, "sync");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !f.isLoggedIn() && !panel.isSyncing()
                        && !panel.getContentPanel().getFolderTree().isEditable();
            }
        });
        assertEquals("s", Fixture.read(local));
    }

    private static void run(final PremiumPanel panel, final String action) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                panel.getActionMap().get(action).actionPerformed(null);
            }
        });
    }
}
