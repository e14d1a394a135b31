package com.tf.filemanager.ui;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.sync.iface.SyncProgressListener;
import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.ContainerNode;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The program as a user drives it in the UI tests: logs in with the Log in button, runs actions,
 * clicks buttons, waits for syncs and file operations, reads the texts shown, picks folders and rows.
 */
public class UiDriver {

    public final Fixture fx;
    public final PremiumPanel panel;

    /** Starts the program, clicks Log in and waits until the login sync is over (and has brought file down). */
    public UiDriver(Fixture fx, String file) throws Exception {
        this.fx = fx;
        panel = panel(fx.launch());
        click(panel, panel.getActionMap().get("loginout"));
        waitIdle(panel, file == null ? null : new File(fx.localRoot(), file));
    }

    /** Logs in and waits until the folder ("" = WEBTOP) shows its rows, all synced. */
    public static UiDriver start(Fixture fx, String folder, int rows) throws Exception {
        UiDriver d = new UiDriver(fx, null);
        d.show(folder, rows);
        return d;
    }

    /** Logs in, waits until the file is down and the folder tree is filled; returns the main panel. */
    public static PremiumPanel loginAndSync(Fixture fx, String file) throws Exception {
        final PremiumPanel p = new UiDriver(fx, file).panel;
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return p.getContentPanel().getFolderTree().getRowCount() > 2;
            }
        });
        return p;
    }

    public static PremiumPanel panel(PremiumFrame frame) {
        return (PremiumPanel) frame.getComponent(0);
    }

    /** Waits until the program is logged in with its engine, no sync runs (and the file is there). */
    public static void waitIdle(final PremiumPanel p, final File file) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return p.getFrame().isLoggedIn() && p.getFrame().getSyncEngine() != null
                        && !p.getFrame().isSyncRunning() && !p.isSyncing() && (file == null || file.exists());
            }
        });
    }

    /** True when the frame holds its local monitor and its background sync threads. */
    public boolean watching() throws Exception {
        Field n = PremiumFrame.class.getDeclaredField("notifierThread");
        Field w = PremiumFrame.class.getDeclaredField("syncWorker");
        n.setAccessible(true);
        w.setAccessible(true);
        return n.get(fx.frame()) != null && w.get(fx.frame()) != null;
    }

    /** Runs a named action of the main panel (its action map), as its menu item or button does. */
    public static void act(PremiumPanel p, String name) throws Exception {
        act(p, name, p);
    }

    /** Runs the action as from source. */
    public static void act(final PremiumPanel p, final String name, final Object source) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                p.getActionMap().get(name).actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, name));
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

    /** Clicks the Sync button and waits until the sync is over and the shown message holds text. */
    public void sync(String text) throws Exception {
        click(panel, panel.getActionMap().get("sync"));
        waitText(text);
    }

    /** Waits until no sync runs and the window's message holds text. */
    public void waitText(final String text) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !panel.isSyncing() && text(fx.window.getLayeredPane()).contains(text);
            }
        });
    }

    /** The rows of the sync issues node. */
    public Vector issues() {
        return ((ContainerNode) panel.getContentPanel().getFolderTreeBuilder().issueRoot.getUserObject()).getChildren();
    }

    /**
     * Waits for a showing enabled button under in (null: in any window, the newest first) that runs
     * the action or has it as its label, and clicks it.
     */
    public static void click(final Container in, final Object action) throws Exception {
        final AbstractButton[] b = new AbstractButton[1];
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Window[] ws = Window.getWindows();
                b[0] = in == null ? null : button(in, action);
                for (int i = ws.length - 1; in == null && b[0] == null && i >= 0; i--) {
                    b[0] = button(ws[i], action);
                }
                return b[0] != null;
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                b[0].doClick();
            }
        });
    }

    /** The showing enabled button under in that runs the action or has it as its label. */
    public static AbstractButton button(Container in, Object action) {
        for (Component c : in.getComponents()) {
            if (c instanceof AbstractButton && c.isShowing() && c.isEnabled() && (action.equals(((AbstractButton) c).getText())
                    || Arrays.asList(((AbstractButton) c).getActionListeners()).contains(action))) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = button((Container) c, action);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The texts of the showing labels and text fields under c, one a line. */
    public static String text(Component c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof JLabel && c.isShowing()) {
            sb.append(((JLabel) c).getText()).append('\n');
        } else if (c instanceof JTextComponent && c.isShowing()) {
            sb.append(((JTextComponent) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                sb.append(text(k));
            }
        }
        return sb.toString();
    }

    /** Waits until a window or dialog shows the text. */
    public static void waitForText(final String text) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (text(w).contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Waits for a modal input dialog, types the text and presses its button of that label. */
    public static void answer(final String text, String button) throws Exception {
        final JDialog[] found = new JDialog[1];
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        found[0] = (JDialog) w;
                    }
                }
                return found[0] != null;
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                ((JTextField) findType(found[0], JTextField.class)).setText(text);
            }
        });
        click(found[0], button);
    }

    /** The first component of the type under c. */
    public static Component findType(Component c, Class type) {
        if (type.isInstance(c)) {
            return c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                Component f = findType(k, type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** From now on also keeps what the program prints on stdout, in the buffer returned. */
    public static ByteArrayOutputStream captureOut() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream sys = System.out;
        System.setOut(new PrintStream(out, true) {
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                sys.write(b, off, len);
            }
        });
        return out;
    }

    /** Selects the folder node of that name (e.g. "WEBTOP/Docs") in the tree; false if it is not there. */
    public static boolean selectFolder(PremiumPanel p, String name) {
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

    /**
     * Opens the folder ("" = WEBTOP) and waits until its table shows rows synced rows and no list
     * reload or file operation of an earlier step is running (checked twice: a reload posts its
     * result to the event thread as it ends).
     */
    public void show(final String folder, final int rows) throws Exception {
        Callable<Boolean> c = new Callable<Boolean>() {
            public Boolean call() {
                if (!idle() || panel.isSyncing()) {
                    return false;
                }
                FileListController c = panel.getContentPanel().getFolderTreeBuilder();
                c.navigateTo(folder.length() == 0 ? FileListController.ROOT_PATH : folder);
                List items = items();
                for (int i = 0; i < items.size(); i++) {
                    if (!"SUCCESS".equals(String.valueOf(((FileItem) items.get(i)).getResult().getResultType()))) {
                        return false;
                    }
                }
                return items.size() == rows;
            }
        };
        Fixture.waitFor(c);
        Fixture.waitFor(c);
    }

    /** True when no list reload or file operation thread runs. */
    public static boolean idle() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getClass().getName() + t.getName();
            if (t.isAlive() && n.matches(".*(FileListLoaderThread|FileListReload|DeleteTask|AddFilesThread|FileMoveThread).*")) {
                return false;
            }
        }
        return true;
    }

    /** Waits until idle() holds twice in a row. */
    public static void waitOpsDone() throws Exception {
        Callable<Boolean> c = new Callable<Boolean>() {
            public Boolean call() {
                return idle();
            }
        };
        Fixture.waitFor(c);
        Fixture.waitFor(c);
    }

    /** The rows of the file table. */
    public List items() {
        JTable t = panel.getContentPanel().getFileTable();
        List l = new ArrayList();
        for (int i = 0; i < t.getRowCount(); i++) {
            l.add(((DataModel) t.getModel()).getRow(i));
        }
        return l;
    }

    /** The names of the file table's rows. */
    public List<String> names() throws Exception {
        final List<String> l = new ArrayList<String>();
        Runnable r = new Runnable() {
            public void run() {
                for (Object o : items()) {
                    l.add(((FileItem) o).getName());
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            Fixture.onEdt(r);
        }
        return l;
    }

    /** Selects the file table's rows of those names. */
    public void selectRows(final String... names) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                JTable t = panel.getContentPanel().getFileTable();
                t.clearSelection();
                List items = items();
                for (int i = 0; i < items.size(); i++) {
                    for (String n : names) {
                        if (n.equals(((FileItem) items.get(i)).getName())) {
                            t.addRowSelectionInterval(i, i);
                        }
                    }
                }
            }
        });
    }

    /**
     * A user who clicks once a download shows progress (click runs on the event thread); the
     * download thread then waits (5 s at most) until done holds.
     */
    public static class ClickOnProgress implements SyncProgressListener {
        final Runnable click;
        final Callable<Boolean> done;
        boolean clicked;

        public ClickOnProgress(Runnable click, Callable<Boolean> done) {
            this.click = click;
            this.done = done;
        }

        public void onProgress(int value) {
            if (value <= 0 || value >= 100 || clicked) {
                return;
            }
            clicked = true;
            SwingUtilities.invokeLater(click);
            long end = System.currentTimeMillis() + 5000;
            try {
                while (!done.call() && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public boolean isRunning() {
            return false;
        }

        public void startSync(int total) {
        }

        public void onItemStart(int maxValue) {
        }

        public void onResult(HandlePairResult result) {
        }

        public void onFinished(List results) {
        }

        public void startOverwrite() {
        }

        public void onOverwriteFinished(List results) {
        }
    }
}
