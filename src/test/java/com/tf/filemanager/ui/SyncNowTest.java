/*
 * Drives the toolbar Sync through UiDriver against a Fixture that holds a server folder and a
 * local folder. Logging in copies the server files down, and a first Sync then finds nothing to
 * do. Edits are then made on both sides and carried over by one more Sync. The one file changed on
 * both sides is left as it is on each side and shows up as the single row of the result table.
 */
package com.tf.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/** The toolbar Sync says when there is nothing to do, else carries changes both ways, keeps a conflict as an issue and says so. */
public class SyncNowTest {

    /**
     * Created in each test and closed by tearDown, so every test gets its own folders and its own
     * launched program.
     */
    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void syncNowCarriesChangesBothWays() throws Exception {
        // The false flag picks the non-SMB setup; StartQuitCases and AddFilesTest pass this same
        // constructor argument as smb.
        fx = new Fixture(false);
        File srv = fx.serverRoot();
        final File loc = fx.localRoot();
        Fixture.write(srv, "Docs/changed.txt", "v1");
        Fixture.write(srv, "Docs/gone.txt", "g");
        Fixture.write(srv, "Docs/both.txt", "b1");
        Fixture.write(srv, "Docs/old.txt", "o");
        // A null file makes the driver wait only for login and idleness, so the next line checks
        // for itself that the login sync brought changed.txt down.
        UiDriver ui = new UiDriver(fx, null);
        assertEquals("v1", Fixture.read(new File(loc, "Docs/changed.txt")));
        PremiumPanel p = ui.panel;
        ui.sync("There is nothing to synchronize.");
        // Sync pressed again while the first press's sync runs: that press starts nothing, and no sync stays pending
        Fixture.onEdt(() -> {
            p.getActionMap().get("sync").actionPerformed(null);
            p.getActionMap().get("sync").actionPerformed(null);
        });
        // Both presses must have settled before the next edits are made; otherwise the edits could
        // land in that sync instead of the one checked below.
        UiDriver.waitIdle(p, null);

        Fixture.write(srv, "Docs/changed.txt", "v2");
        Fixture.write(srv, "Docs/NewS/new.txt", "n");
        Fixture.write(srv, "Docs/both.txt", "b-online");
        File both = Fixture.write(loc, "Docs/both.txt", "b-local");
        both.setLastModified(both.lastModified() + 5000);
        Fixture.write(loc, "Docs/NewL/mine.txt", "m");
        // One deletion on each side; the asserts below expect each deletion to be carried to the
        // other side.
        assertTrue(new File(loc, "Docs/gone.txt").delete());
        assertTrue(new File(srv, "Docs/old.txt").delete());
        // The one file counted here is the conflicting both.txt; every other change goes through.
        ui.sync("1 files could not be synchronized.");
        assertEquals("v2", Fixture.read(new File(loc, "Docs/changed.txt")));
        assertEquals("n", Fixture.read(new File(loc, "Docs/NewS/new.txt")));
        assertEquals("m", Fixture.read(new File(srv, "Docs/NewL/mine.txt")));
        assertFalse(new File(srv, "Docs/gone.txt").exists());
        assertFalse(new File(loc, "Docs/old.txt").exists());
        assertEquals("b-online", Fixture.read(new File(srv, "Docs/both.txt")));
        assertEquals("b-local", Fixture.read(new File(loc, "Docs/both.txt")));
        // The check waits for idleness again before reading the result table, which must then hold
        // exactly one row, both.txt.
        UiDriver.waitIdle(p, null);
        assertEquals(1, p.getContentPanel().getResultTable().getRowCount());
        assertEquals("both.txt", p.getContentPanel().getResultTable().getValueAt(0, 0).toString());
    }
}
