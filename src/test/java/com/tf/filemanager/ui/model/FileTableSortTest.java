/*
 * Builds a JTable over a FileTableModel and sends header clicks as synthetic mouse events to check
 * the row order each column gives. Rows are FileItems backed by real files in a temp folder, whose
 * times are spaced whole seconds apart. The local and server sync actions of each row decide its
 * status. Folder rows get a "WEBTOP/" prefix and stay on top. Table work runs on the event thread,
 * and the orders are stored in arrays and asserted afterwards.
 */
package com.tf.filemanager.ui.model;

import static org.junit.Assert.assertEquals;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.sync.result.SyncAction;
import com.tf.filemanager.sync.result.SyncResultItem;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/** File table sorting on header clicks: each column kind, ascending then descending, folders first, ties by name. */
public class FileTableSortTest {

    /**
     * Set by table() and each test, and shared with item() and clickHeader().
     */
    private JTable table;
    private File dir;
    /**
     * The base time; each row's file is modified at t0 plus its given seconds.
     */
    private long t0;

    /**
     * Folder rows are named "WEBTOP/" plus the name and marked hidden. A file row's content is its
     * own name. The SyncResultItem carries the local action, the file path and the server action,
     * and its other slots are null.
     */
    private FileItem item(String name, boolean folder, SyncAction local, SyncAction server, int second) throws Exception {
        File file = new File(dir, name);
        if (folder) {
            file.mkdir();
        } else {
            Fixture.write(dir, name, name);
        }
        // For example, second 20 gives t0 + 20000 ms. The edited column sorts by this time, giving
        // A, b, c, d for 10, 20, 30, 40.
        file.setLastModified(t0 + second * 1000L);
        FileItem item = new FileItem();
        item.setName(folder ? "WEBTOP/" + name : name);
        item.setHidden(folder);
        item.setResult(new SyncResultItem(null, local, file.getPath(), null, server, null));
        return item;
    }

    private String clickHeader(int column) {
        JTableHeader h = table.getTableHeader();
        // A negative column clicks 10 pixels past the total column width, outside every column.
        Rectangle r = column < 0 ? new Rectangle(h.getColumnModel().getTotalColumnWidth() + 10, 0, 1, 1)
                : h.getHeaderRect(column);
        // A single click, two pixels inside the column's top-left corner.
        h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < table.getRowCount(); i++) {
            // Reads each row through the data model, so the result is the model's current order
            // joined by commas.
            sb.append(i == 0 ? "" : ",").append(((FileItem) ((DataModel) table.getModel()).getRow(i)).getName());
        }
        return sb.toString();
    }

    /** A table over the rows, sorted by its header as the file table is. */
    private FileTableModel table(Vector rows) {
        table = new JTable();
        FileTableModel model = new FileTableModel();
        // The column identifiers name, status and edited are the indexes 0, 1 and 2 that the test
        // clicks.
        model.setDataModel(new FileDataModel(new Vector(), new Vector(Arrays.asList("name", "status", "edited"))));
        // The model gets the table's header, and that is how the header clicks below reach it.
        model.setTableHeader(table.getTableHeader());
        table.setModel(model);
        model.setData(rows);
        return model;
    }

    @Test
    public void headerClicksSortAscendingThenDescending() throws Exception {
        dir = Files.createTempDirectory("sort").toFile();
        Calendar c = Calendar.getInstance();
        c.set(2020, Calendar.JANUARY, 15, 10, 0, 0);
        // Cut to whole seconds, so the times set on the files hold no milliseconds.
        t0 = c.getTimeInMillis() / 1000 * 1000;
        SyncAction same = SyncAction.NOT_CHANGE;
        // Rows with NOT_CHANGE on both sides are Synchronized. b.txt, added locally and absent on
        // the server, is To upload. A.txt, the reverse, is To download.
        final Vector rows = new Vector(Arrays.asList(
                item("b.txt", false, SyncAction.ADD, SyncAction.NOT_EXISTS, 20),
                item("Zeta", true, same, same, 50),
                item("d.txt", false, same, same, 40),
                item("A.txt", false, SyncAction.NOT_EXISTS, SyncAction.ADD, 10),
                item("c.txt", false, same, same, 30)));
        // For each column, seen holds the ascending then the descending order. seen[3] holds the
        // selected row's name and the order after the outside click.
        final String[][] seen = new String[4][2];
        Fixture.onEdt(new Runnable() {
            public void run() {
                FileTableModel model = table(rows);
                // Selects row 0, b.txt, before any sort, to check that the selection moves with
                // its row.
                table.setRowSelectionInterval(0, 0);
                for (int col = 0; col < 3; col++) {
                    seen[col][0] = clickHeader(col);
                    seen[col][1] = clickHeader(col);
                }
                // The last click left the order Zeta, d, c, b, A, so b.txt is now at index 3, yet
                // it is still the one selected.
                seen[3][0] = ((FileItem) model.getRow(table.getSelectedRow())).getName();
                // a click right of the last column changes nothing
                seen[3][1] = clickHeader(-1);
            }
        });
        // The folder Zeta stays first in both directions.
        assertEquals("WEBTOP/Zeta,A.txt,b.txt,c.txt,d.txt", seen[0][0]);
        assertEquals("WEBTOP/Zeta,d.txt,c.txt,b.txt,A.txt", seen[0][1]);
        // status: "Synchronized" < "To download" < "To upload"; equal statuses stay in name order both ways
        assertEquals("WEBTOP/Zeta,c.txt,d.txt,A.txt,b.txt", seen[1][0]);
        // Descending reverses the status groups, but c.txt and d.txt keep their name order.
        assertEquals("WEBTOP/Zeta,b.txt,A.txt,c.txt,d.txt", seen[1][1]);
        assertEquals("WEBTOP/Zeta,A.txt,b.txt,c.txt,d.txt", seen[2][0]);
        assertEquals("WEBTOP/Zeta,d.txt,c.txt,b.txt,A.txt", seen[2][1]);
        assertEquals("the selected row follows the sort", "b.txt", seen[3][0]);
        // Clicking outside the columns leaves the last order, edited descending, as it was.
        assertEquals(seen[2][1], seen[3][1]);
    }

    @Test
    public void rowsWithoutNamesAndEqualValuesKeepTheirOrder() throws Exception {
        dir = Files.createTempDirectory("sort").toFile();
        final FileItem first = item("x.txt", false, SyncAction.NOT_CHANGE, SyncAction.NOT_CHANGE, 0);
        final FileItem second = item("y.txt", false, SyncAction.NOT_CHANGE, SyncAction.NOT_CHANGE, 0);
        // The names are cleared only after item() has used them to create the files.
        first.setName(null);
        second.setName(null);
        final Object[] seen = new Object[2];
        Fixture.onEdt(new Runnable() {
            public void run() {
                FileTableModel model = table(new Vector(Arrays.asList(first, second)));
                clickHeader(1);
                seen[0] = model.getRow(0);
                clickHeader(1);
                seen[1] = model.getRow(0);
            }
        });
        assertEquals(first, seen[0]);
        assertEquals(first, seen[1]);
    }
}
