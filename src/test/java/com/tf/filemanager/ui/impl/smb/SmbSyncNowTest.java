/*
 * Syncs the fixture's server and local folders. The driver logs in, and that first sync has
 * already run by the first assertion. A second sync must find nothing to do. Each side then gets
 * one add and one delete, which must reach the other side, and w.txt is changed on both sides. The
 * next sync must leave both copies of w.txt as they were and keep it as the only issue.
 */
package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.sync.result.ConflictResult;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.model.ResultItem;

import java.io.File;

import org.junit.Test;

/** Sync now in the SMB program: Log in syncs, then Sync carries each change to the other side. */
public class SmbSyncNowTest {

    @Test
    public void syncNowCarriesChangesBothWaysAndKeepsConflict() throws Exception {
        Fixture fx = new Fixture(true);
        try {
            File srv = fx.serverRoot();
            File loc = fx.localRoot();
            Fixture.write(srv, "docs/s.txt", "s");
            Fixture.write(srv, "t.txt", "t");
            Fixture.write(srv, "w.txt", "c0");
            // Building the driver logs in, and its first sync has already copied docs/s.txt by the
            // next line.
            UiDriver ui = new UiDriver(fx, "t.txt");
            assertEquals("s", Fixture.read(new File(loc, "docs/s.txt")));
            assertEquals(0, ui.issues().size());
            ui.sync(Messages.getMessage("MSG_SYNC_NOTHING"));

            Fixture.write(srv, "n.txt", "n");
            Fixture.write(loc, "docs/u.txt", "u");
            new File(srv, "t.txt").delete();
            new File(loc, "docs/s.txt").delete();
            // Both copies of w.txt get modification times five seconds later, so each side has a
            // change and the file becomes a conflict.
            later(Fixture.write(srv, "w.txt", "c1"));
            later(Fixture.write(loc, "w.txt", "c2"));
            // The failed-sync message with "%" replaced by 1 expects exactly one issue.
            ui.sync(Messages.getMessage("MSG_SYNC_FAILED").replace("%", "1"));

            assertEquals("n", Fixture.read(new File(loc, "n.txt")));
            assertEquals("u", Fixture.read(new File(srv, "docs/u.txt")));
            assertFalse(new File(loc, "t.txt").exists());
            assertFalse(new File(srv, "docs/s.txt").exists());
            assertEquals("c1", Fixture.read(new File(srv, "w.txt")));
            assertEquals("c2", Fixture.read(new File(loc, "w.txt")));
            assertEquals(1, ui.issues().size());
            ConflictResult issue = (ConflictResult) ((ResultItem) ui.issues().get(0)).getResult();
            // The conflict's handle points at the local copy by its absolute path.
            assertEquals(new File(loc, "w.txt").getAbsolutePath(), issue.getHandle().getLocalPath());
        } finally {
            fx.close();
        }
    }

    private static void later(File f) {
        f.setLastModified(f.lastModified() + 5000);
    }
}
