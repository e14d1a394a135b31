/*
 * Double-clicks a .docz row and reads standard output, captured through UiDriver.captureOut, to
 * see what address is opened. While logged in, the printed "open: " line must start with the
 * smb.url property and must not be the local path. After the loginout action, the same click must
 * show the offline message and print no open line.
 */
package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

/** Open in the SMB program: a double-clicked .docz row opens its online address, and only while logged in. */
public class SmbOpenDoczTest {

    @Test
    public void doczOpensOnlineAddressAndIsRefusedOffline() throws Exception {
        Fixture fx = new Fixture(true);
        try {
            Fixture.write(fx.serverRoot(), "r.docz", "d");
            UiDriver ui = new UiDriver(fx, "r.docz");
            ByteArrayOutputStream seen = UiDriver.captureOut();
            doubleClick(ui, "r.docz");
            // The opened address must begin with the server address from the smb.url system
            // property, followed by a slash.
            Fixture.waitFor(lineSeen(seen, "open: " + System.getProperty("smb.url") + "/"));
            // Takes the text after the first "open: " up to the line end, so "open:
            // U/dir/r.docz\n" gives "U/dir/r.docz".
            String line = seen.toString().split("open: ")[1].split("\n")[0];
            assertTrue(line, line.contains("r.docz"));
            // Not starting with the local root shows that the server address was opened, not the
            // local copy.
            assertFalse(line, line.startsWith(fx.localRoot().getPath()));

            UiDriver.act(ui.panel, "loginout");
            // Clears the captured output so that the last assertion sees only the second click.
            seen.reset();
            doubleClick(ui, "r.docz");
            // Waits for the first line of the offline message only.
            ui.waitText(Messages.getMessage("SID_LAUNCH_DOCZ_ON_OFFLINE_NOT_SUPPORT").split("\n")[0]);
            assertFalse(seen.toString().contains("open: "));
        } finally {
            fx.close();
        }
    }

    private static Callable<Boolean> lineSeen(final ByteArrayOutputStream seen, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return seen.toString().contains(text);
            }
        };
    }

    /** Selects the file table's row of the named file (once listed with its local copy) and double-clicks it. */
    private static void doubleClick(UiDriver ui, final String name) throws Exception {
        final JTable table = ui.panel.getContentPanel().getTable();
        // A one-element array, so the anonymous Callable can record the row it finds.
        final int[] row = {-1};
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TableModel m = table.getModel();
                // Keeps the last matching row. A row counts only once its local path is set, so
                // the click is not sent before the file is listed with its local copy.
                for (int i = 0; i < m.getRowCount(); i++) {
                    FileItem item = (FileItem) ((DataModel) m).getRow(i);
                    if (item != null && name.equals(item.getName()) && item.getResult().getLocalPath() != null) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                table.setRowSelectionInterval(row[0], row[0]);
                // A single MOUSE_CLICKED event with click count 2, at x 5 and two pixels below the
                // top of the row's first cell. It is sent straight to the table, with no press or
                // release events.
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                        5, table.getCellRect(row[0], 0, true).y + 2, 2, false, MouseEvent.BUTTON1));
            }
        });
    }
}
