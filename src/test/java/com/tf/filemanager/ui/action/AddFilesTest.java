/*
 * Shares one Fixture and UiDriver, the fx and ui statics of FileOpsCases, across all tests;
 * start(boolean) lets a subclass choose SMB. The server holds Docs with two files and Other with
 * one, and outside makes source files whose contents read "new <path>". Each test re-opens its
 * folder and waits for a row count, since the earlier tests' state is kept. Add files is pressed
 * with invokeLater, the file chooser is filled and approved, and the later dialogs are answered by
 * button label.
 */
package com.tf.filemanager.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.FileOpsCases;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.model.FileItem;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NOS: toolbar Add files: the files chosen in the file chooser are copied into the folder
 * selected in the tree (never into the issue node) and shown as new until the next sync uploads
 * them; a name clash asks to replace or skip, a bad name is refused.
 */
public class AddFilesTest extends FileOpsCases {

    static File src;

    @BeforeClass
    public static void start() throws Exception {
        start(false);
    }

    protected static void start(boolean smb) throws Exception {
        fx = new Fixture(smb);
        Fixture.write(fx.serverRoot(), "Docs/a.txt", "old a");
        Fixture.write(fx.serverRoot(), "Docs/b.txt", "old b");
        Fixture.write(fx.serverRoot(), "Other/o.txt", "o");
        // The names cover a clash with each of Docs' two files, an invalid name, a plain new file,
        // and a folder F with a subfolder named a$b.
        src = outside("a.txt", "b.txt", "bad:name.txt", "ok.txt", "new1.txt", "new2.txt", "F/f.txt", "F/a$b/x.txt");
        ui = UiDriver.start(fx, "Other", 1);
    }

    /** Clicks Add files in the toolbar and picks the source files in the file chooser. */
    static void addFiles(String... names) throws Exception {
        final File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new File(src, names[i]);
        }
        // The chooser is modal, so the click is posted with invokeLater, and the test thread polls
        // the open windows for it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                UiDriver.button(ui.panel, ui.panel.getActionMap().get("addfiles")).doClick();
            }
        });
        final JFileChooser[] chooser = new JFileChooser[1];
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        chooser[0] = (JFileChooser) UiDriver.findType(w, JFileChooser.class);
                        if (chooser[0] != null) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                // approveSelection confirms the chosen files just as pressing the chooser's
                // approve button would.
                chooser[0].setSelectedFiles(files);
                chooser[0].approveSelection();
            }
        });
    }

    /**
     * Returns the result type, as text, of the first table row with that name, or null when no row
     * has it.
     */
    static String status(String name) throws Exception {
        for (Object o : ui.items()) {
            if (((FileItem) o).getName().equals(name)) {
                return String.valueOf(((FileItem) o).getResult().getResultType());
            }
        }
        return null;
    }

    @Test
    public void chosenFilesAreCopiedAndUploadedAtTheNextSync() throws Exception {
        // nothing is added while the issue node is shown
        Fixture.onEdt(new Runnable() {
            public void run() {
                ui.panel.getContentPanel().getFolderTree().setSelectionPath(
                        new TreePath(ui.panel.getContentPanel().getFolderTreeBuilder().issueRoot.getPath()));
            }
        });
        // UiDriver.button returns only showing, enabled buttons, so null means Add files is not
        // offered while the issue node is selected.
        assertNull(UiDriver.button(ui.panel, ui.panel.getActionMap().get("addfiles")));
        ui.show("Other", 1);
        addFiles("new1.txt", "new2.txt");
        // UPLOAD marks a file that was copied locally but not yet sent to the server.
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "UPLOAD".equals(status("new1.txt")) && "UPLOAD".equals(status("new2.txt"));
            }
        });
        assertEquals("new new1.txt", Fixture.read(new File(fx.localRoot(), "Other/new1.txt")));
        assertFalse(new File(fx.serverRoot(), "Other/new1.txt").exists());
        UiDriver.act(ui.panel, "sync");
        // After the sync, Other shows 3 rows, all SUCCESS: o.txt, new1.txt and new2.txt.
        ui.show("Other", 3);
        assertEquals("new new2.txt", Fixture.read(new File(fx.serverRoot(), "Other/new2.txt")));
    }

    @Test
    public void aFolderIsCopiedAndItsSubfoldersAreNamed() throws Exception {
        assumeFalse(fx.smb); // SMB copies subfolders too
        // The root folder shows 2 rows, Docs and Other.
        ui.show("", 2);
        addFiles("F");
        UiDriver.waitForText("The subfolder a$b was not added.");
        UiDriver.click(null, "OK");
        // Waiting for the copy thread to end makes sure f.txt has been written before it is read.
        UiDriver.waitOpsDone();
        assertEquals("new F/f.txt", Fixture.read(new File(fx.localRoot(), "F/f.txt")));
    }

    @Test
    public void nameClashAsksToReplaceOrSkipAndBadNamesAreRefused() throws Exception {
        ui.show("Docs", 2);
        addFiles("a.txt", "b.txt", "bad:name.txt", "ok.txt");
        UiDriver.waitForText("\"a.txt\" already exists here.");
        // No keeps the local a.txt; Yes then replaces b.txt; OK closes the invalid-name message.
        UiDriver.click(null, "No");
        UiDriver.waitForText("\"b.txt\" already exists here.");
        UiDriver.click(null, "Yes");
        UiDriver.waitForText("The file name is not valid:");
        UiDriver.waitForText("\"bad:name.txt\"");
        UiDriver.click(null, "OK");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "UPLOAD".equals(status("ok.txt")) && "UPLOAD".equals(status("b.txt"));
            }
        });
        File docs = new File(fx.localRoot(), "Docs");
        assertEquals("old a", Fixture.read(new File(docs, "a.txt")));
        assertEquals("SUCCESS", status("a.txt"));
        assertEquals("new b.txt", Fixture.read(new File(docs, "b.txt")));
        assertFalse(new File(docs, "bad:name.txt").exists());
        assertTrue(new File(docs, "ok.txt").exists());
        // Docs ends with 3 rows: a.txt, b.txt and ok.txt; bad:name.txt was never added.
        assertEquals(3, ui.items().size());
    }
}
