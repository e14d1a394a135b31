/*
 * Tests drag and drop on the folder tree and the file table. drop() calls the component's
 * DropTarget directly with a DropTargetDropEvent whose transferable stops working once drop
 * returns, so the program has to read the dragged data during the drop, as it must with a real
 * system drop. System files come from a folder outside the synced roots; table rows are exported
 * through the table's own TransferHandler into a private Clipboard. Some tests stall the server by
 * holding the monitor of its private lock table, and one test pauses the mover thread through a
 * list that blocks inside size().
 */
package com.tf.filemanager.ui.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.FileListController;
import com.tf.filemanager.ui.FileMoveThread;
import com.tf.filemanager.ui.FileOpsCases;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.webtop.server.StorageServer;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NOS: files of the system dropped on the folder tree or the file table are copied into
 * that folder (folders only into the top folder); file table rows dragged onto another folder of
 * the tree are moved there on the server and locally at once, a name clash refused; the move's
 * cancel stops before the next file.
 */
public class DragAndDropTest extends FileOpsCases {

    /**
     * The folder holding the outside files (Pics/p1.txt, f.txt, g.txt) that files() resolves names
     * against.
     */
    static File src;

    @BeforeClass
    public static void start() throws Exception {
        fx = new Fixture(false);
        // Each file's content is its own relative path, so reading a moved file proves where it
        // came from, e.g. Other/a.txt holding "Docs/a.txt".
        for (String f : new String[] { "Drop/d.txt", "Docs/a.txt", "Docs/b.txt", "Other/o.txt",
                "Clash/b.txt", "Fold/In/i.txt", "Mv/m1.txt", "Mv/m2.txt", "Mv/m3.txt", "Dest/t.txt", "Held/w.txt",
                "Into/i.txt" }) {
            Fixture.write(fx.serverRoot(), f, f);
        }
        src = outside("Pics/p1.txt", "f.txt", "g.txt");
        // Docs is the folder shown first, and it has two files, matching the 2.
        ui = UiDriver.start(fx, "Docs", 2);
    }

    /** Drops t on the component at p as the system does when a drag ends over it: its data can't be read after the drop. */
    static void drop(final Component target, final Point p, final Transferable t, final int action) throws Exception {
        // over is set once drop has returned; from then on the wrapper refuses to hand out data.
        final boolean[] over = new boolean[1];
        final Transferable data = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return t.getTransferDataFlavors();
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                return t.isDataFlavorSupported(f);
            }

            public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException, IOException {
                // Reading the data after the drop throws, as it does for a real drop, so any
                // deferred read in the program fails the test.
                if (over[0]) {
                    throw new InvalidDnDOperationException("No drop current");
                }
                return t.getTransferData(f);
            }
        };
        Fixture.onEdt(new Runnable() {
            public void run() {
                DropTarget dt = target.getDropTarget();
                // The event offers copy or move as the source's actions and passes the chosen
                // action as the drop action.
                dt.drop(new DropTargetDropEvent(dt.getDropTargetContext(), p, action, DnDConstants.ACTION_COPY_OR_MOVE) {
                    public Transferable getTransferable() {
                        return data;
                    }

                    // acceptDrop and dropComplete do nothing because no real drag session exists
                    // behind the event.
                    public void acceptDrop(int a) {
                    }

                    public void dropComplete(boolean ok) {
                    }
                });
                // This is set on the event thread after dt.drop returns, so reads made during the
                // drop still succeed.
                over[0] = true;
            }
        });
    }

    /** Drops t on the tree node of that folder ("" = WEBTOP). */
    static void dropOnFolder(String folder, Transferable t, int action) throws Exception {
        FileListController c = ui.panel.getContentPanel().getFolderTreeBuilder();
        // The folder must already be in the tree, because the node's path bounds are needed to
        // place the drop.
        DefaultMutableTreeNode node = folder.length() == 0 ? c.webtopRoot : c.findNode(c.webtopRoot, folder);
        JTree tree = ui.panel.getContentPanel().getFolderTree();
        Rectangle r = tree.getPathBounds(new TreePath(node.getPath()));
        // Dropping at the centre of the node's row makes the tree resolve the drop location to
        // that node.
        drop(tree, new Point((int) r.getCenterX(), (int) r.getCenterY()), t, action);
    }

    /** A drag of system files. */
    static Transferable files(String... names) {
        // The names are resolved under src, so files("Pics") drags a whole folder.
        final List<File> l = new ArrayList<File>();
        for (String n : names) {
            l.add(new File(src, n));
        }
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { DataFlavor.javaFileListFlavor };
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                // Only the file-list flavor is offered, as in a drag from the system's file
                // browser.
                return DataFlavor.javaFileListFlavor.equals(f);
            }

            // Any requested flavor gets the same list, but only the file-list flavor is
            // advertised.
            public Object getTransferData(DataFlavor f) {
                return l;
            }
        };
    }

    /** A drag of the selected table rows, as the table's transfer handler exports it. */
    static Transferable rows(String... names) throws Exception {
        ui.selectRows(names);
        JTable table = ui.panel.getContentPanel().getFileTable();
        Clipboard clip = new Clipboard("drag");
        // Exporting into a fresh Clipboard with MOVE produces the same Transferable a drag would,
        // and leaves the system clipboard untouched.
        table.getTransferHandler().exportToClipboard(table, clip, TransferHandler.MOVE);
        return clip.getContents(null);
    }

    /**
     * Returns the result type of the named table item as a string, or null when no item has that
     * name.
     */
    static String status(String name) {
        for (Object o : ui.items()) {
            if (((FileItem) o).getName().equals(name)) {
                return String.valueOf(((FileItem) o).getResult().getResultType());
            }
        }
        return null;
    }

    static void waitStatus(final String name, final String status) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The comparison is called on the expected value, so a missing item (null) keeps
                // the wait going instead of throwing.
                return status.equals(status(name));
            }
        });
    }

    @Test
    public void systemFilesDroppedOnTheTreeOrTableAreCopied() throws Exception {
        ui.show("Drop", 1);
        // f.txt is dropped on the Drop tree node; the UPLOAD status shows it was taken in as a new
        // file.
        dropOnFolder("Drop", files("f.txt"), DnDConstants.ACTION_COPY);
        waitStatus("f.txt", "UPLOAD");
        UiDriver.waitOpsDone();
        // Dropping on the table at (5,5) adds the file to the folder currently shown, Drop.
        drop(ui.panel.getContentPanel().getFileTable(), new Point(5, 5), files("g.txt"), DnDConstants.ACTION_COPY);
        waitStatus("g.txt", "UPLOAD");
        UiDriver.waitOpsDone();
        // The copied file is in the local folder only; the server copy does not exist yet.
        assertEquals("new g.txt", Fixture.read(new File(fx.localRoot(), "Drop/g.txt")));
        assertFalse(new File(fx.serverRoot(), "Drop/g.txt").exists());
        // a folder goes only into the top folder
        dropOnFolder("Drop", files("Pics"), DnDConstants.ACTION_COPY);
        UiDriver.waitForText("Folders can only be added to the top folder.");
        UiDriver.click(null, "OK");
        UiDriver.waitOpsDone();
        // "" targets the WEBTOP node, where the folder is accepted and copied with its content.
        dropOnFolder("", files("Pics"), DnDConstants.ACTION_COPY);
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new File(fx.localRoot(), "Pics/p1.txt").exists();
            }
        });
        assertEquals("new Pics/p1.txt", Fixture.read(new File(fx.localRoot(), "Pics/p1.txt")));
        assertFalse(new File(fx.localRoot(), "Drop/Pics").exists());
    }

    @Test
    public void rowsDraggedOntoAnotherFolderAreMovedOnBothSides() throws Exception {
        ui.show("Other", 1);
        // Docs is shown last, so rows() exports from Docs.
        ui.show("Docs", 2);
        dropOnFolder("Other", rows("a.txt"), DnDConstants.ACTION_MOVE);
        ui.show("Other", 2);
        // The content shows that the server's Other/a.txt is the file that was moved from Docs.
        assertEquals("Docs/a.txt", Fixture.read(new File(fx.serverRoot(), "Other/a.txt")));
        assertFalse(new File(fx.serverRoot(), "Docs/a.txt").exists());
        assertFalse(new File(fx.localRoot(), "Docs/a.txt").exists());
        ui.show("Fold", 1);
        // The folder row is selected by its full path, and the folder is moved with its content.
        dropOnFolder("Other", rows("WEBTOP/Fold/In"), DnDConstants.ACTION_MOVE);
        ui.show("Other", 3);
        assertEquals("Fold/In/i.txt", Fixture.read(new File(fx.serverRoot(), "Other/In/i.txt")));
        assertFalse(new File(fx.serverRoot(), "Fold/In").exists());
        // The sync reports nothing to do, so the moves left both sides matching.
        ui.sync("There is nothing to synchronize.");
        // a name clash is reported and leaves both sides as they were
        ui.show("Docs", 1);
        // Clash already has a b.txt, so this move must be refused.
        dropOnFolder("Clash", rows("b.txt"), DnDConstants.ACTION_MOVE);
        UiDriver.waitForText("b.txt could not be moved.");
        UiDriver.waitOpsDone();
        // Both roots still hold each b.txt with its own original content.
        for (File root : new File[] { fx.serverRoot(), fx.localRoot() }) {
            assertEquals("Docs/b.txt", Fixture.read(new File(root, "Docs/b.txt")));
            assertEquals("Clash/b.txt", Fixture.read(new File(root, "Clash/b.txt")));
        }
    }

    @Test
    public void rowsDroppedWhileASyncRunsMoveOnceItStopsAndARefusedDropKeepsTheSyncOn() throws Exception {
        ui.show("Into", 1);
        ui.show("Held", 1);
        // The rows are exported before the server is stalled, so the export needs no server
        // answer.
        Transferable t = rows("w.txt");
        // n.txt exists only on the server, so the sync has to bring it down.
        Fixture.write(fx.serverRoot(), "Held/n.txt", "n");
        Field f = StorageServer.class.getDeclaredField("locks");
        f.setAccessible(true);
        // the server answers no file request while the test holds its lock table: the sync waits
        synchronized (f.get(fx.server)) {
            ui.panel.getFrame().doSync(true);
            waitServerHeld();
            // The drop happens while the sync is blocked; the move can only run once the sync has
            // stopped.
            dropOnFolder("Into", t, DnDConstants.ACTION_MOVE);
        }
        ui.show("Into", 2);
        // After the lock table is released, the moved file is on the server.
        assertEquals("Held/w.txt", Fixture.read(new File(fx.serverRoot(), "Into/w.txt")));
        UiDriver.waitOpsDone();
        ui.panel.getFrame().doSync(false);
        // Another doSync call, then a wait until n.txt has reached the local folder.
        UiDriver.waitIdle(ui.panel, new File(fx.localRoot(), "Held/n.txt"));
        // rows dropped on their own folder move nothing, and the sync and monitor run on
        dropOnFolder("Into", rows("i.txt"), DnDConstants.ACTION_MOVE);
        UiDriver.waitOpsDone();
        assertTrue(new File(fx.serverRoot(), "Into/i.txt").exists());
        assertTrue(ui.watching());
    }

    @Test
    public void cancelStopsTheMoveBeforeTheNextFile() throws Exception {
        ui.show("Dest", 1);
        ui.show("Mv", 3);
        // The exported data is read in the cache file flavor, which yields the list of FileItem
        // rows.
        final List rows = (List) rows("m1.txt", "m2.txt", "m3.txt").getTransferData(FileListTransferable.CACHE_FILE_FLAVOR);
        final CountDownLatch reached = new CountDownLatch(1);
        final CountDownLatch released = new CountDownLatch(1);
        // the mover waits after its first file until the test has pressed Cancel
        ArrayList held = new ArrayList(rows) {
            boolean armed;

            public Object get(int i) {
                armed = Thread.currentThread() instanceof FileMoveThread;
                return super.get(i);
            }

            public int size() {
                if (armed) {
                    armed = false;
                    // reached tells the test that the mover is paused; released lets it go on.
                    reached.countDown();
                    try {
                        released.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                return super.size();
            }
        };
        dropOnFolder("Dest", new FileListTransferable(held), DnDConstants.ACTION_MOVE);
        // The steps must run in this order: wait for the pause, press Cancel, then release the
        // mover, so Cancel is seen before the next file is taken.
        reached.await();
        UiDriver.click(null, "Cancel");
        released.countDown();
        UiDriver.waitOpsDone();
        String first = ((FileItem) rows.get(0)).getName();
        // The file in hand is moved to Dest, and the other two remain in Mv.
        assertTrue(new File(fx.localRoot(), "Dest/" + first).exists());
        for (Object o : rows.subList(1, 3)) {
            assertTrue(new File(fx.localRoot(), "Mv/" + ((FileItem) o).getName()).exists());
        }
    }
}
