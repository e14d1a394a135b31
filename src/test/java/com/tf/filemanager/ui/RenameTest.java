/*
 * Drives the file table and the folder tree to rename a file through the table's delayed
 * second-click editor and a folder through its renamefolder action, and checks the server and
 * local copies after each. It also checks that keeping a name leaves the row in place, and that a
 * taken name, an invalid name and a file locked by another client are each refused with their
 * message while both sides stay unchanged. Swing work runs through Fixture.onEdt, and each
 * asynchronous result is awaited with Fixture.waitFor.
 */
package com.tf.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Test;

/** Rename file (slow second click) and rename folder (its action) in the NOS program, and the refusals. */
public class RenameTest {

    private Fixture f;
    private PremiumPanel p;
    private JTable table;

    @After
    public void tearDown() throws Exception {
        f.close();
    }

    /**
     * Casts the first JTextField that UiDriver.findType finds under c; it serves both the table's
     * cell editor and the tree's editor.
     */
    static JTextField field(Component c) {
        return (JTextField) UiDriver.findType(c, JTextField.class);
    }

    /** Presses the key in the text field as its key binding does. */
    static void key(JTextField t, int code) {
        // Looks up the action bound to the bare key in the field's own input and action maps and
        // runs it directly, so no real key event or keyboard focus is needed.
        Object name = t.getInputMap().get(KeyStroke.getKeyStroke(code, 0));
        t.getActionMap().get(name).actionPerformed(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, null));
    }

    /**
     * Compares the names in column 0 row by row and returns -1 when none matches, which
     * setRowSelectionInterval in renameFile rejects.
     */
    private int row(String name) {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (name.equals(table.getValueAt(i, 0))) {
                return i;
            }
        }
        return -1;
    }

    /** Local path of the row's sync item, or "" when there is no such row. */
    private String localPath(String name) {
        int r = row(name);
        // Uses the view row r directly as the index into DataModel.getRow.
        return r < 0 ? "" : ((FileItem) ((DataModel) table.getModel()).getRow(r)).getResult().getLocalPath();
    }

    /** Selects the row, clicks it once more and waits for the delayed editor, then types the name and commits. */
    private void renameFile(final String from, final String to) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                int r = row(from);
                table.setRowSelectionInterval(r, r);
                Rectangle cell = table.getCellRect(r, 0, true);
                // Sends pressed, released and clicked in that order with a click count of 1, 5
                // pixels inside the row's first cell, after that row has been selected.
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(),
                            InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
        // The editor opens only after a delay, so the test waits for isEditing before it types.
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return table.isEditing();
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                field(table.getEditorComponent()).setText(to);
                // Commits the typed name through the table's cell editor.
                table.getCellEditor().stopCellEditing();
            }
        });
    }

    /** Waits for the message, then closes the editor left open with Escape. */
    private void refused(final String expect) throws Exception {
        // A refused rename leaves the editor open, so once the message appears Escape cancels it,
        // and the next renameFile starts with no editor open.
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UiDriver.text(f.window).contains(expect);
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                key(field(table.getEditorComponent()), KeyEvent.VK_ESCAPE);
            }
        });
    }

    private void lockByOtherClient(String path) throws Exception {
        // Locks the file for the same account but sends a different X-Client-Id header, so the
        // program sees another client's lock; any reply other than 200 fails the test.
        URL url = new URL("http://" + System.getProperty("nos.host") + "/nos/alice/WEBTOP/" + path + "?op=lock");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                "alice:secret".getBytes(StandardCharsets.UTF_8)));
        c.setRequestProperty("X-Client-Id", "another-client");
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void renameFileAndFolderOnBothSides() throws Exception {
        f = new Fixture(false);
        Fixture.write(f.serverRoot(), "Docs/a.txt", "a");
        Fixture.write(f.serverRoot(), "Docs/b.txt", "b");
        Fixture.write(f.serverRoot(), "Docs/c.txt", "c");
        p = UiDriver.loginAndSync(f, "Docs/c.txt");
        table = p.getContentPanel().getFileTable();
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Ready when Docs is selected, lists three files and row 2's status column shows
                // the synced message.
                return UiDriver.selectFolder(p, "WEBTOP/Docs") && table.getRowCount() == 3
                        && Messages.getMessage("SID_STATUS_SYNCED").equals(table.getValueAt(2, 1));
            }
        });

        renameFile("a.txt", "a2.txt");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The rename is done when the editor has closed and the a2.txt row's sync item
                // carries the new local path; after that only a2.txt exists on both sides.
                return !table.isEditing() && localPath("a2.txt").endsWith("a2.txt");
            }
        });
        assertEquals("a", Fixture.read(new File(f.serverRoot(), "Docs/a2.txt")));
        assertEquals("a", Fixture.read(new File(f.localRoot(), "Docs/a2.txt")));
        assertFalse(new File(f.serverRoot(), "Docs/a.txt").exists());
        assertFalse(new File(f.localRoot(), "Docs/a.txt").exists());
        // the next edit keeps its name: its row keeps it too
        renameFile("b.txt", "b.txt");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !table.isEditing();
            }
        });
        // UiDriver.names(table) is the failure message, shown if no b.txt row is left.
        assertTrue(UiDriver.names(table), row("b.txt") >= 0);

        // Three refusals in turn, each closed by refused: a name already in the folder, a name
        // with a colon, and a file that another client has locked.
        renameFile("a2.txt", "c.txt");
        refused(Messages.getMessage("MSG_FILE_EXISTS_WARNING"));
        renameFile("b.txt", "x:y.txt");
        refused(Messages.getMessage("MSG_CR_INVALIDNAME_ERROR"));
        lockByOtherClient("Docs/c.txt");
        renameFile("c.txt", "c2.txt");
        refused(Messages.getMessage("MSG_USE_WARNING"));
        // After the refusals, b.txt and c.txt still exist on both sides, c.txt keeps its text and
        // no local c2.txt appears.
        for (String name : new String[] {"b.txt", "c.txt"}) {
            assertTrue(new File(f.serverRoot(), "Docs/" + name).exists());
            assertTrue(new File(f.localRoot(), "Docs/" + name).exists());
        }
        assertEquals("c", Fixture.read(new File(f.serverRoot(), "Docs/c.txt")));
        assertFalse(new File(f.localRoot(), "Docs/c2.txt").exists());

        // The folder is renamed by its action (the menus hide it at the restricted licence level).
        final JTree tree = p.getContentPanel().getFolderTree();
        UiDriver.act(p, "renamefolder");
        Fixture.onEdt(new Runnable() {
            public void run() {
                // The tree must already be editing the selected folder when this runs; Enter in
                // its field commits Papers.
                assertTrue(tree.isEditing());
                JTextField t = field(tree);
                t.setText("Papers");
                key(t, KeyEvent.VK_ENTER);
            }
        });
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "WEBTOP/Papers".equals(UiDriver.selectedFolder(tree))
                        && localPath("c.txt").equals(new File(f.localRoot(), "Papers/c.txt").getPath());
            }
        });
        assertTrue(new File(f.serverRoot(), "Papers/c.txt").exists());
        assertTrue(new File(f.localRoot(), "Papers/c.txt").exists());
        assertFalse(new File(f.serverRoot(), "Docs").exists());
        assertFalse(new File(f.localRoot(), "Docs").exists());
    }
}
