/*
 * Tests the file and folder delete actions against a running storage server and a synced local
 * copy. The class-wide setup gives each test its own server folder, so the tests do not depend on
 * each other's leftovers. The helpers select rows, fire the action by its key and answer the
 * confirmation; waitGone then polls until a file is gone from the server, the local copy and the
 * table, and the overlay message has closed. Locks are taken over HTTP under a different client
 * id, and one test stalls the server by holding the monitor of its lock table.
 */
package com.tf.filemanager.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.common.swing.OverlayMessagePane;
import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.FileOpsCases;
import com.tf.filemanager.ui.UiDriver;
import com.tf.webtop.server.StorageServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JProgressBar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NOS: the "deleteFile" and "deleteFolder" actions, reached by their keys as the
 * menus hide them at the restricted licence level: confirmation, deletion on both sides,
 * progress, cancel, and a file locked by another client reported and kept.
 */
public class DeleteFilesTest extends FileOpsCases {

    @BeforeClass
    public static void start() throws Exception {
        fx = new Fixture(false);
        // Each file's content is its own relative path, and each folder belongs to a single test.
        for (String f : new String[] { "Del/a.txt", "Del/b.txt", "Del/c.txt", "Lock/x.txt", "Lock/y.txt",
                "Cancel/p.txt", "Cancel/q.txt", "Cancel/r.txt", "Gone/f1.txt", "Gone/f2.txt", "Stop/s1.txt",
                "Stop/s2.txt", "Keep/k.txt" }) {
            Fixture.write(fx.serverRoot(), f, f);
        }
        // The 3 matches the three files written to Del, the folder the UI opens on.
        ui = UiDriver.start(fx, "Del", 3);
    }

    /**
     * Resolves a relative path under the server root; the tests check it together with local() so
     * that a delete must reach both sides.
     */
    File server(String p) {
        return new File(fx.serverRoot(), p);
    }

    File local(String p) {
        return new File(fx.localRoot(), p);
    }

    /** Locks the files named for another client, deletes the folder's two files a and b and waits for an error shown. */
    void deleteWithLocked(String folder, String a, String b, String... locked) throws Exception {
        ui.show(folder, 2);
        for (String name : locked) {
            // The lock request goes straight to the server at the host from the nos.host property,
            // addressing the file by account, WEBTOP, folder and name with op=lock.
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("nos.host")
                    + "/nos/alice/WEBTOP/" + folder + "/" + name + "?op=lock").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:secret".getBytes()));
            // The lock is taken under a client id of its own, so the server records it as held by
            // that id and not by the program under test.
            c.setRequestProperty("X-Client-Id", "other-client");
            // A refused lock fails the test here, before any delete starts.
            assertEquals(200, c.getResponseCode());
        }
        delete(a, b);
        // Returns only once the first "could not be deleted" error is on screen, so callers act
        // while that error waits for an answer.
        UiDriver.waitForText(" could not be deleted.");
    }

    ConfirmableAction action(String key) {
        // The cast lets tests reach the action's messagePanel, which holds the progress bar and
        // the Cancel button they look up by type.
        return (ConfirmableAction) ui.panel.getActionMap().get(key);
    }

    /** Fires deleteFile on the selected rows and confirms. */
    void delete(String... names) throws Exception {
        ui.selectRows(names);
        UiDriver.act(ui.panel, "deleteFile", ui.panel.getContentPanel().getFileTable());
        // Clicking "Yes" answers the confirmation dialog that the action opens.
        UiDriver.click(null, "Yes");
    }

    void waitGone(final String folder, final String name) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The hidden overlay pane is part of the condition, so the wait ends only after
                // the action has finished and closed its progress message, not merely after the
                // file has vanished.
                return !server(folder + name).exists() && !local(folder + name).exists()
                        && !ui.names().contains(name) && !((OverlayMessagePane) ui.panel.getMessagePane()).isPaneVisible();
            }
        });
    }

    @Test
    public void deletesTheConfirmedFilesOnBothSides() throws Exception {
        ui.show("Del", 3);
        ui.selectRows("a.txt", "b.txt");
        UiDriver.act(ui.panel, "deleteFile", ui.panel.getContentPanel().getFileTable());
        UiDriver.waitForText("Delete the 2 selected files?");
        UiDriver.click(null, "Yes");
        waitGone("Del/", "a.txt");
        waitGone("Del/", "b.txt");
        // Only the unselected c.txt is left in the table.
        assertEquals(Arrays.asList("c.txt"), ui.names());
        assertTrue(server("Del/c.txt").exists() && local("Del/c.txt").exists());
        JProgressBar bar = (JProgressBar) UiDriver.findType(action("deleteFile").messagePanel, JProgressBar.class);
        // The bar counts deleted files, so two confirmed deletes leave it at 2.
        assertEquals(2, bar.getValue());
        // After the delete, watching() must return true again.
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ui.watching();
            }
        });
    }

    @Test
    public void noDeleteLeavesTheSyncAndMonitorRunning() throws Exception {
        ui.show("Keep", 1);
        // With no row selected the action opens no dialog, so watching() must still be true right
        // after it.
        ui.selectRows();
        UiDriver.act(ui.panel, "deleteFile", ui.panel.getContentPanel().getFileTable());
        assertTrue("nothing selected", ui.watching());
        ui.selectRows("k.txt");
        UiDriver.act(ui.panel, "deleteFile", ui.panel.getContentPanel().getFileTable());
        // Pressing "No" must neither delete k.txt nor leave the sync or monitor stopped.
        UiDriver.click(null, "No");
        assertTrue("No pressed", ui.watching());
        assertTrue(server("Keep/k.txt").exists());
    }

    @Test
    public void fileLockedByAnotherClientIsReportedAndKept() throws Exception {
        // x.txt and y.txt are both deleted, but only x.txt is locked, so one error appears and
        // y.txt still goes.
        deleteWithLocked("Lock", "x.txt", "y.txt", "x.txt");
        UiDriver.waitForText("The file may be in use.");
        UiDriver.click(null, "OK");
        waitGone("Lock/", "y.txt");
        // The locked file stays on both sides and in the table.
        assertTrue(server("Lock/x.txt").exists() && local("Lock/x.txt").exists());
        assertEquals(Arrays.asList("x.txt"), ui.names());
    }

    @Test
    public void cancelWhileAnErrorIsShownStopsBeforeTheNextFile() throws Exception {
        // both locked: without the cancel the next file's error would be shown and wait
        deleteWithLocked("Stop", "s1.txt", "s2.txt", "s1.txt", "s2.txt");
        Fixture.onEdt(new Runnable() {
            public void run() {
                // cancelSync runs on the event thread while the first file's error is still open.
                ui.panel.cancelSync();
            }
        });
        // waitOpsDone returning shows that the second file's error never opened and held the
        // operation.
        UiDriver.waitOpsDone();
    }

    @Test
    public void cancelStopsBeforeTheNextFile() throws Exception {
        ui.show("Cancel", 3);
        // The server's private "locks" field is read by reflection; holding its monitor blocks the
        // server's request handling.
        Field f = StorageServer.class.getDeclaredField("locks");
        f.setAccessible(true);
        // the server answers nothing while the test holds its lock table: the first delete waits
        synchronized (f.get(fx.server)) {
            // The delete is started inside the synchronized block, so its first server request
            // stalls.
            delete("p.txt", "q.txt", "r.txt");
            // waitServerHeld returns once a request is blocked on the held lock table, so Cancel
            // is pressed while exactly one file is in hand.
            waitServerHeld();
            Fixture.onEdt(new Runnable() {
                public void run() {
                    ((JButton) UiDriver.findType(action("deleteFile").messagePanel, JButton.class)).doClick();
                }
            });
        }
        // the file in hand is deleted, the other two stay on both sides and in the table
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Two rows left means exactly one file was deleted.
                return ui.names().size() == 2 && !((OverlayMessagePane) ui.panel.getMessagePane()).isPaneVisible();
            }
        });
        int kept = 0;
        // Which file was deleted is not fixed: for each one the server, the local copy and the
        // table must agree, and exactly two must be kept.
        for (String n : new String[] { "p.txt", "q.txt", "r.txt" }) {
            boolean there = server("Cancel/" + n).exists();
            assertEquals(there, local("Cancel/" + n).exists());
            assertEquals(there, ui.names().contains(n));
            kept += there ? 1 : 0;
        }
        assertEquals(2, kept);
    }

    @Test
    public void deleteFolderRemovesItAndItsContent() throws Exception {
        ui.show("Gone", 2);
        // "deleteFolder" is fired from the folder tree, with Gone selected by the show call above.
        UiDriver.act(ui.panel, "deleteFolder", ui.panel.getContentPanel().getFolderTree());
        UiDriver.waitForText("Delete the folder");
        UiDriver.click(null, "Yes");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The folder has to be gone from both roots and from the tree: findNode returns
                // null for it.
                return !server("Gone").exists() && !local("Gone").exists()
                        && ui.panel.getContentPanel().getFolderTreeBuilder().findNode(
                                ui.panel.getContentPanel().getFolderTreeBuilder().webtopRoot, "Gone") == null;
            }
        });
        // A sibling folder survives the recursive delete.
        assertTrue(server("Del").exists());
        assertFalse(((OverlayMessagePane) ui.panel.getMessagePane()).isPaneVisible());
    }
}
