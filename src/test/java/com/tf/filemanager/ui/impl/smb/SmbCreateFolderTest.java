package com.tf.filemanager.ui.impl.smb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.FileListController;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * J9 in the SMB program: Create folder asks the name and makes the folder (lower case) on both
 * sides, in the selected folder; an existing or bad name is reported.
 */
public class SmbCreateFolderTest {

    @Test
    public void createFolderMakesItOnBothSidesAndRefusesBadNames() throws Exception {
        Fixture fx = new Fixture(true);
        try {
            SmbUi ui = new SmbUi(fx, null);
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
    private static void waitFolder(final SmbUi ui, final String path) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                FileListController tree = ui.panel.getContentPanel().getFolderTreeBuilder();
                return new File(ui.fx.localRoot(), path).isDirectory() && tree.findNode(tree.webtopRoot, path) != null;
            }
        });
    }

    /** Clicks the folder's tree node once the folder is listed with its local copy. */
    private static void select(final SmbUi ui, final String path) throws Exception {
        final FileListController tree = ui.panel.getContentPanel().getFolderTreeBuilder();
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DefaultMutableTreeNode node = tree.findNode(tree.webtopRoot, path);
                FileItem item = node == null ? null : ((FolderNode) node.getUserObject()).getItem();
                if (item == null || item.getResult().getLocalEntry() == null) {
                    return false;
                }
                ui.panel.getContentPanel().getFolderTree().setSelectionPath(new TreePath(node.getPath()));
                return true;
            }
        });
    }

    /** Presses Create folder, types the name in the dialog and presses OK. */
    private static void create(SmbUi ui, final String name) throws Exception {
        final Action action = ui.panel.getActionMap().get("craetefolder");
        assertNotNull(action);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
        final JDialog[] dialog = new JDialog[1];
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        dialog[0] = (JDialog) w;
                    }
                }
                return dialog[0] != null;
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                ((JTextField) find(dialog[0], JTextField.class, null)).setText(name);
                ((AbstractButton) find(dialog[0], AbstractButton.class, Messages.getMessage("SID_OK"))).doClick();
            }
        });
    }

    /** The first component of the type (with the text, when given) under c. */
    static Component find(Component c, Class type, String text) {
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
            return c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                Component f = find(k, type, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
