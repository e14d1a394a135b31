package com.tf.filemanager.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.sync.iface.SyncProgressListener;
import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * J5: Cancel on the progress pane while a large file downloads stops the sync there: every item
 * not done is listed as "Cancelled", the message counts them, and a later Sync brings everything.
 */
public class CancelSyncTest {

    private static final int FILES = 3;
    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void cancelStopsTheRunningSync() throws Exception {
        fx = new Fixture(false);
        final UiDriver ui = new UiDriver(fx, null);
        Files.write(new File(fx.serverRoot(), "big.bin").toPath(), new byte[4 << 20]);
        for (int i = 0; i < FILES; i++) {
            Fixture.write(fx.serverRoot(), "Many/f" + i + ".txt", "x");
        }
        final PremiumPanel p = ui.panel;
        p.getFrame().getSyncEngine().addSyncListener(new CancelOnProgress(fx.window.getLayeredPane(), p.getSyncListener().cancelAction));
        UiDriver.click(p, p.getActionMap().get("sync"));
        ui.waitText(" files could not be synchronized.");
        assertFalse(new File(fx.localRoot(), "big.bin").exists());

        final JTable table = p.getContentPanel().getResultTable();
        final int rows = table.getRowCount();
        assertTrue(rows > 0);
        assertTrue(UiDriver.text(fx.window.getLayeredPane()).contains(rows + " files could not be synchronized."));
        for (int r = 0; r < rows; r++) {
            final int row = r;
            Fixture.onEdt(() -> table.setRowSelectionInterval(row, row));
            Fixture.waitFor(() -> UiDriver.text(p.getContentPanel()).contains("Cancelled"));
        }

        ui.sync("Synchronization is complete.");
        UiDriver.waitIdle(p, new File(fx.localRoot(), "big.bin"));
        String[] got = new File(fx.localRoot(), "Many").list();
        assertTrue(got != null && got.length == FILES);
    }

    /** A user who presses Cancel once the large download shows its progress. */
    static class CancelOnProgress implements SyncProgressListener {
        final Container pane;
        final Object cancel;
        boolean clicked;

        CancelOnProgress(Container pane, Object cancel) {
            this.pane = pane;
            this.cancel = cancel;
        }

        /** On the download thread: clicks Cancel, then waits until its stopSync interrupts the thread. */
        public void onProgress(int value) {
            if (value > 0 && value < 100 && !clicked) {
                clicked = true;
                SwingUtilities.invokeLater(() -> UiDriver.button(pane, cancel).doClick());
                long end = System.currentTimeMillis() + 5000;
                while (!Thread.currentThread().isInterrupted() && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
            }
        }

        public boolean isRunning() { return false; }
        public void startSync(int total) {}
        public void onItemDone(int maxValue) {}
        public void onResult(HandlePairResult result) {}
        public void onFinished(List results) {}
        public void startBackground() {}
        public void onOverwriteFinished(List results) {}
    }
}
