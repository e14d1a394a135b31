/*
 * Fills the server with one 4 MiB file and a folder of small files, opens the program through
 * UiDriver, and starts a sync whose progress listener clicks the pane's cancel button. The test
 * then checks that the file was not written locally, that the result table lists each item as
 * Cancelled, that the message counts the rows, and that a second sync brings every file.
 */
package com.tf.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * Cancel on the progress pane while a large file downloads stops the sync there: every item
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
        // 4 << 20 is 4,194,304 zero bytes, so the download is still under way when the listener
        // clicks cancel.
        Files.write(new File(fx.serverRoot(), "big.bin").toPath(), new byte[4 << 20]);
        for (int i = 0; i < FILES; i++) {
            Fixture.write(fx.serverRoot(), "more/f" + i + ".txt", "x");
        }
        final PremiumPanel p = ui.panel;
        p.getFrame().getSyncEngine().addSyncListener(new UiDriver.ClickOnProgress(
                () -> UiDriver.button(fx.window.getLayeredPane(), p.getSyncListener().cancelAction).doClick(),
                () -> Thread.currentThread().isInterrupted()));
        UiDriver.click(p, p.getActionMap().get("sync"));
        // The wait uses only the message's suffix, because the count comes from the table's rows
        // and is checked below.
        ui.waitText(" files could not be synchronized.");
        assertFalse(new File(fx.localRoot(), "big.bin").exists());

        final JTable table = p.getContentPanel().getResultTable();
        final int rows = table.getRowCount();
        assertEquals(FILES + 2, rows); // the big file, then the folder and its files: none done
        assertTrue(UiDriver.text(fx.window.getLayeredPane()).contains(rows + " files could not be synchronized."));
        for (int r = 0; r < rows; r++) {
            final int row = r;
            // Each row is selected on the event thread, and the detail panel must show Cancelled
            // before the next row is selected.
            Fixture.onEdt(() -> table.setRowSelectionInterval(row, row));
            Fixture.waitFor(() -> UiDriver.text(p.getContentPanel()).contains("Cancelled"));
        }

        ui.sync("Synchronization is complete.");
        UiDriver.waitIdle(p, new File(fx.localRoot(), "big.bin"));
        String[] got = new File(fx.localRoot(), "more").list();
        assertTrue(got != null && got.length == FILES);
    }
}
