package com.tf.filemanager.ui;

import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

/** J5: Cancel on the progress pane stops the running sync part way and the result is shown. */
public class CancelSyncTest {

    private static final int FILES = 150;
    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void cancelStopsTheRunningSync() throws Exception {
        fx = new Fixture(false);
        final UiDriver ui = new UiDriver(fx, null);
        for (int i = 0; i < FILES; i++) {
            Fixture.write(fx.serverRoot(), "Many/f" + i + ".txt", "x");
        }
        final PremiumPanel p = ui.panel;
        UiDriver.click(p, p.getActionMap().get("sync"));
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UiDriver.text(fx.window.getLayeredPane()).matches("(?s).*\\([1-9]\\d*/\\d+\\).*");
            }
        });
        UiDriver.click(fx.window.getLayeredPane(), p.getSyncListener().cancelAction);
        ui.waitText("1 files could not be synchronized.");
        String[] got = new File(fx.localRoot(), "Many").list();
        assertTrue(got == null || got.length < FILES - 1);
        assertTrue(p.getContentPanel().getResultTable().getRowCount() > 0);
    }
}
