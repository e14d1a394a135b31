package com.tf.filemanager.ui;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.FolderNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** User steps shared by T3's NOS UI tests: login, named actions, folder selection, dialogs, shown texts. */
public class UiDriver {

    /** Runs a named action of the main panel (the frame's action map), as its menu item or button does. */
    public static void act(final PremiumPanel p, final String name) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                p.getActionMap().get(name).actionPerformed(new ActionEvent(p, ActionEvent.ACTION_PERFORMED, name));
            }
        });
    }

    /** Runs the action later on the event thread, for an action that opens a modal dialog. */
    public static void actLater(final PremiumPanel p, final String name) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                p.getActionMap().get(name).actionPerformed(new ActionEvent(p, ActionEvent.ACTION_PERFORMED, name));
            }
        });
    }

    /** Launches, logs in with the login button and waits until the first sync has brought the file down. */
    public static PremiumPanel loginAndSync(final Fixture f, final File expected) throws Exception {
        final PremiumFrame frame = f.launch();
        final PremiumPanel p = (PremiumPanel) frame.getComponent(0);
        act(p, "loginout");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return frame.isLoggedIn() && expected.exists() && !p.isSyncing()
                        && p.getContentPanel().getFolderTree().getRowCount() > 2;
            }
        });
        return p;
    }

    /** Selects the folder node of that name (e.g. "WEBTOP/Docs") in the tree; false if it is not there. */
    public static boolean select(PremiumPanel p, String name) {
        FileListController fl = p.getContentPanel().getFolderTreeBuilder();
        DefaultMutableTreeNode node = fl.findNode(fl.webtopRoot, name);
        if (node == null) {
            return false;
        }
        p.getContentPanel().getFolderTree().setSelectionPath(new TreePath(node.getPath()));
        return true;
    }

    public static String selectedFolder(JTree tree) {
        TreePath path = tree.getSelectionPath();
        Object o = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        return o instanceof FolderNode ? ((FolderNode) o).getName() : null;
    }

    /** The name column of the table, comma-separated. */
    public static String names(JTable t) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.getRowCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(t.getValueAt(i, 0));
        }
        return sb.toString();
    }

    /** Texts of the showing labels under c, '|'-separated. */
    public static String labels(Container c) {
        StringBuilder out = new StringBuilder();
        collect(c, out);
        return out.toString();
    }

    private static void collect(Container c, StringBuilder out) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && child.isShowing()) {
                out.append(((JLabel) child).getText()).append('|');
            }
            if (child instanceof Container) {
                collect((Container) child, out);
            }
        }
    }

    /** Waits for a modal input dialog, types the text and presses its button of that label. */
    public static void answer(final String text, final String button) throws Exception {
        final JDialog[] found = new JDialog[1];
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        found[0] = (JDialog) w;
                        return true;
                    }
                }
                return false;
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                press(found[0].getContentPane(), text, button);
            }
        });
    }

    private static void press(Container c, String text, String button) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField) {
                ((JTextField) child).setText(text);
            } else if (child instanceof AbstractButton && button.equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).doClick();
                return;
            } else if (child instanceof Container) {
                press((Container) child, text, button);
            }
        }
    }
}
