package com.tf.filemanager.ui.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.FileListController;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.FolderNode;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Test;

/** Create folder in the NOS program (at WEBTOP and in subfolders), and its refusals (invalid name, name taken locally or only on the server). */
public class CreateFolderTest {

    private Fixture f;
    private PremiumPanel p;

    @After
    public void tearDown() throws Exception {
        f.close();
    }

    /** Selects the folder, runs the Create folder action and answers its name dialog. */
    private void create(final String folder, String name) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                UiDriver.selectFolder(p, folder);
            }
        });
        UiDriver.actLater(p, "craetefolder");
        UiDriver.answer(name, Messages.getMessage("SID_OK"));
    }

    /** Creates the folder in parent and waits until it is on both sides and in the parent's node and list. */
    private void created(final String parent, final String name) throws Exception {
        create(parent, name);
        final String rel = parent.substring("WEBTOP".length()) + "/" + name;
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                FileListController fl = p.getContentPanel().getFolderTreeBuilder();
                DefaultMutableTreeNode node = fl.findNode(fl.webtopRoot, parent + "/" + name);
                return new File(f.serverRoot(), rel).isDirectory() && new File(f.localRoot(), rel).isDirectory()
                        && node != null && fl.findNode(fl.webtopRoot, parent) == node.getParent()
                        && ((FolderNode) ((DefaultMutableTreeNode) node.getParent()).getUserObject()).getChildren()
                                .contains(((FolderNode) node.getUserObject()).getItem());
            }
        });
    }

    /** Creates under WEBTOP and returns the message then shown, once it holds the expected text. */
    private String refused(String name, final String expect) throws Exception {
        create("WEBTOP", name);
        final String[] shown = new String[1];
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shown[0] = UiDriver.text(f.window);
                return shown[0].contains(expect);
            }
        });
        return shown[0];
    }

    @Test
    public void createFolderOnBothSidesAndRefuseBadNames() throws Exception {
        f = new Fixture(false);
        Fixture.write(f.serverRoot(), "Docs/a.txt", "a");
        p = UiDriver.loginAndSync(f, "Docs/a.txt");

        // At WEBTOP, in a subfolder, in the folder just made: each under its own parent, with no error.
        created("WEBTOP", "New Folder");
        created("WEBTOP/Docs", "Sub");
        created("WEBTOP/Docs/Sub", "Y2024");
        assertFalse(UiDriver.text(f.window).contains("could not be created"));

        String exists = Messages.getMessage("MSG_FOLDER_EXISTS_WARNING").replace("%FOLDERNAME%", "Docs");
        assertTrue(refused("Docs", exists).contains("Docs could not be created"));

        new File(f.serverRoot(), "Late").mkdir();
        refused("Late", Messages.getMessage("MSG_FOLDER_EXISTS_WARNING").replace("%FOLDERNAME%", "Late"));
        assertFalse(new File(f.localRoot(), "Late").exists());

        refused("a:b", Messages.getMessage("MSG_CR_INVALIDNAME_ERROR"));
        assertFalse(new File(f.serverRoot(), "a:b").exists());
        assertFalse(new File(f.localRoot(), "a:b").exists());

        // While a background sync runs (started as its threads start it), the action stops it, waits, then makes the folder.
        RandomAccessFile big = new RandomAccessFile(new File(f.serverRoot(), "big.bin"), "rw");
        big.setLength(500L << 20);
        big.close();
        p.getFrame().doSync(true);
        create("WEBTOP", "During");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return new File(f.serverRoot(), "During").isDirectory() && new File(f.localRoot(), "During").isDirectory()
                        && !p.isSyncing();
            }
        });
        assertFalse(new File(f.localRoot(), "big.bin").length() == 500L << 20);
    }
}
