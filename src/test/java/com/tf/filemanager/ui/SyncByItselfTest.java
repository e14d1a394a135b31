package com.tf.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.io.custom.provider.local.LocalFileObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

/** NOS: the local monitor, the background worker and the host's openFile each sync by themselves. */
public class SyncByItselfTest {

    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("sync.term.minutes");
        fx.close();
    }

    @Test
    public void syncsWithoutTheSyncButton() throws Exception {
        fx = new Fixture(false);
        Fixture.write(fx.serverRoot(), "s.txt", "s1");
        final PremiumPanel panel = new UiDriver(fx, null).panel;
        final PremiumFrame f = fx.frame();
        final File local = new File(fx.localRoot(), "s.txt");
        arrived(panel, local, "s1");

        // One round of the local monitor: counts the new file, shows it and syncs it up.
        Fixture.write(fx.localRoot(), "new.txt", "n");
        final String[] status = new String[1];
        Fixture.onEdt(new Runnable() {
            public void run() {
                try {
                    Method round = LocalMonitorThread.class.getDeclaredMethod("scanAndUpload");
                    round.setAccessible(true);
                    round.invoke(new LocalMonitorThread(panel));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                status[0] = UiDriver.text(f);
            }
        });
        assertTrue(status[0], status[0].contains(Messages.getMessage("SID_SYNC_UPLOAD").replaceAll("%", "1")));
        arrived(panel, new File(fx.serverRoot(), "new.txt"), "n");

        // One period (0 minutes) of the background worker brings a new server file down.
        Fixture.write(fx.serverRoot(), "t.txt", "t");
        System.setProperty("sync.term.minutes", "0");
        Thread worker = new BackgroundSyncThread(panel) {
            private int checks;

            public synchronized boolean isStopRequested() {
                return checks++ > 0;
            }
        };
        worker.start();
        worker.join(5000);
        arrived(panel, new File(fx.localRoot(), "t.txt"), "t");

        // The host opens files: one outside the synced folder starts nothing, a synced one syncs.
        final File outside = Fixture.write(fx.storage.getParentFile(), "o.txt", "o");
        Fixture.write(fx.localRoot(), "s.txt", "s2").setLastModified(System.currentTimeMillis() + 5000);
        final boolean[] running = new boolean[1];
        Fixture.onEdt(new Runnable() {
            public void run() {
                f.openFile(new LocalFileObject(outside), false);
                running[0] = f.isSyncRunning();
                f.openFile(new LocalFileObject(local), false);
            }
        });
        assertFalse(running[0]);
        arrived(panel, new File(fx.serverRoot(), "s.txt"), "s2");
    }

    /** Waits until the file holds the text and no sync runs. */
    private static void arrived(final PremiumPanel panel, final File file, final String text) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return file.isFile() && Fixture.read(file).equals(text) && !panel.isSyncing();
            }
        });
        assertEquals(text, Fixture.read(file));
    }
}
