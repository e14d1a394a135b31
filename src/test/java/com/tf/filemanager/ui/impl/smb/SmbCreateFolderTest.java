package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.FileListController;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiDriver;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;

import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * In the SMB program: Create folder asks the name and makes the folder (lower case) on both
 * sides, in the selected folder; an existing or bad name is reported.
 */
public class SmbCreateFolderTest {

    @Test
    public void createFolderMakesItOnBothSidesAndRefusesBadNames() throws Exception {
        Fixture fx = new Fixture(true);
        try {
            UiDriver ui = new UiDriver(fx, null);
            create(ui, "NewDir");
            waitFolder(ui, "newdir");
            assertTrue(new File(fx.serverRoot(), "newdir").isDirectory());
            assertFalse(new File(fx.serverRoot(), "NewDir").exists());
            ui.sync(Messages.getMessage("MSG_SYNC_NOTHING"));

            Fixture.write(fx.serverRoot(), "docs/s.txt", "s");
            ui.sync(Messages.getMessage("MSG_SYNC_COMPLETE"));
            select(ui, "docs");
            create(ui, "Sub");
            waitFolder(ui, "docs/sub");
            assertTrue(new File(fx.serverRoot(), "docs/sub").isDirectory());

            create(ui, "sub");
            ui.waitText(Messages.getMessage("MSG_FOLDER_EXISTS_WARNING").replace("%FOLDERNAME%", "sub"));
            create(ui, "a:b");
            ui.waitText(Messages.getMessage("MSG_CR_INVALIDNAME_ERROR"));
            assertFalse(new File(fx.serverRoot(), "docs/a:b").exists());
        } finally {
            fx.close();
        }
    }

    /** Waits for the folder (below the user folder) on this machine and in the tree. */
    private static void waitFolder(final UiDriver ui, final String path) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                FileListController tree = ui.panel.getContentPanel().getFolderTreeBuilder();
                return new File(ui.fx.localRoot(), path).isDirectory() && tree.findNode(tree.webtopRoot, path) != null;
            }
        });
    }

    /** Clicks the folder's tree node once the folder is listed with its local copy. */
    private static void select(final UiDriver ui, final String path) throws Exception {
        final FileListController tree = ui.panel.getContentPanel().getFolderTreeBuilder();
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DefaultMutableTreeNode node = tree.findNode(tree.webtopRoot, path);
                FileItem item = node == null ? null : ((FolderNode) node.getUserObject()).getItem();
                if (item == null || item.getResult().getLocalEntry() == null) {
                    return false;
                }
                return UiDriver.selectFolder(ui.panel, path);
            }
        });
    }

    /** Presses Create folder, types the name in the dialog and presses OK. */
    private static void create(UiDriver ui, String name) throws Exception {
        assertNotNull(ui.panel.getActionMap().get("craetefolder"));
        UiDriver.actLater(ui.panel, "craetefolder");
        UiDriver.answer(name, Messages.getMessage("SID_OK"));
    }
}
