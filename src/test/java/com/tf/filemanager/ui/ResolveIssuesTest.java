/*
 * Builds three conflicts between the server and local copies, syncs once, opens the issues node in
 * the folder tree, and resolves each row through the detail panel: overwrite local for both.txt,
 * overwrite online for twice.txt and remove local for dropped.txt. After each choice it waits for
 * the row count to fall by one and checks the file contents on both sides. The protected
 * constructor lets a subclass run the same steps with another fixture and another folder.
 */
package com.tf.filemanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

/** Each conflict row of the issues node is resolved by its detail panel's choice (overwrite local, overwrite online, remove local) and goes away; the file's row shows its new state. */
public class ResolveIssuesTest {

    private final boolean smb;
    private final String dir;
    private Fixture fx;

    public ResolveIssuesTest() {
        this(false, "Docs/");
    }

    /** dir: the folder of the files below the synced folder ("" = its top). */
    protected ResolveIssuesTest(boolean smb, String dir) {
        this.smb = smb;
        this.dir = dir;
    }

    @After
    public void tearDown() throws Exception {
        fx.close();
    }

    @Test
    public void choicesResolveTheConflicts() throws Exception {
        fx = new Fixture(smb);
        File srv = fx.serverRoot();
        File loc = fx.localRoot();
        Fixture.write(srv, dir + "both.txt", "b1");
        Fixture.write(srv, dir + "dropped.txt", "d1");
        // The files written before the panel opens form the starting state, and each write after
        // this changes one or both sides.
        final PremiumPanel p = new UiDriver(fx, null).panel;
        Fixture.write(srv, dir + "both.txt", "b-online");
        File both = Fixture.write(loc, dir + "both.txt", "b-local");
        // Moving the local time 5000 ms ahead keeps it later than the server's, so both.txt
        // changes on both sides (CHANGE/CHANGE, a conflict).
        both.setLastModified(both.lastModified() + 5000);
        File dropped = Fixture.write(loc, dir + "dropped.txt", "d-local");
        dropped.setLastModified(dropped.lastModified() + 5000);
        Fixture.write(srv, dir + "twice.txt", "t-online");
        Fixture.write(loc, dir + "twice.txt", "t-local");
        // dropped.txt is now removed on the server but changed locally (REMOVE against CHANGE, a
        // conflict), and twice.txt is new on both sides (ADD/ADD, a conflict), which gives the 3
        // rows.
        new File(srv, dir + "dropped.txt").delete();
        final JTable table = p.getContentPanel().getResultTable();
        UiDriver.click(p, p.getActionMap().get("sync"));
        UiDriver.waitIdle(p, null);
        Fixture.onEdt(new Runnable() {
            public void run() {
                FileListController c = p.getContentPanel().getFolderTreeBuilder();
                // Selecting the issueRoot node's path fills the result table with the conflict
                // rows.
                p.getContentPanel().getFolderTree().setSelectionPath(new TreePath(c.issueRoot.getPath()));
            }
        });
        rows(table, 3);

        resolve(table, "both.txt", "overwritelocal");
        rows(table, 2);
        // Overwrite local lets the server copy win, so both sides end with b-online.
        assertEquals("b-online", Fixture.read(new File(loc, dir + "both.txt")));
        assertEquals("b-online", Fixture.read(new File(srv, dir + "both.txt")));

        resolve(table, "twice.txt", "overwriteonline");
        rows(table, 1);
        // Overwrite online lets the local copy win, so the server now holds t-local.
        assertEquals("t-local", Fixture.read(new File(srv, dir + "twice.txt")));
        // the file's row in its folder shows its new state at once
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                FileListController c = p.getContentPanel().getFolderTreeBuilder();
                // The folder key is WEBTOP/ plus dir without its trailing slash: Docs/ gives
                // WEBTOP/Docs, and an empty dir gives WEBTOP.
                for (Object o : ((FolderNode) c.findNode(c.webtopRoot, ("WEBTOP/" + dir).replaceAll("/$", "")).getUserObject()).getChildren()) {
                    if ("twice.txt".equals(((FileItem) o).getName())) {
                        return "SUCCESS".equals(String.valueOf(((FileItem) o).getResult().getResultType()));
                    }
                }
                // Not yet updated: either twice.txt isn't listed in the folder, or its result type
                // isn't SUCCESS yet.
                return false;
            }
        });

        resolve(table, "dropped.txt", "Remove local file");
        rows(table, 0);
        // Remove local deletes the local copy, and since the server copy was already deleted, the
        // file is gone from both sides.
        assertFalse(new File(loc, dir + "dropped.txt").exists());
        assertFalse(new File(srv, dir + "dropped.txt").exists());
    }

    /** Selects the row of the file and clicks the detail panel's button for the action. */
    private void resolve(final JTable table, final String name, String action) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                // The loop doesn't stop at a match, so if two rows share the name the last one
                // stays selected.
                for (int r = 0; r < table.getRowCount(); r++) {
                    if (name.equals(table.getValueAt(r, 0).toString())) {
                        table.setRowSelectionInterval(r, r);
                    }
                }
            }
        });
        PremiumPanel p = UiDriver.panel(fx.frame());
        // When the action map has no entry under the key, the string itself goes to
        // UiDriver.click, as with the Remove local file label.
        UiDriver.click(p.getContentPanel(), p.getActionMap().get(action) != null ? p.getActionMap().get(action) : action);
    }

    /**
     * Blocks until the table shows exactly n rows: 3 conflicts at first, then one fewer after each
     * choice.
     */
    private static void rows(final JTable table, final int n) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return table.getRowCount() == n;
            }
        });
    }
}
