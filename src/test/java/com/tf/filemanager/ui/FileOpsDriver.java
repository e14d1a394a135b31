package com.tf.filemanager.ui;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the NOS program for the file-operation tests: logs in through the login action, waits for
 * the first sync, opens folders, selects rows, fires actions and finds the buttons and texts shown
 * in the window's message pane or in dialogs.
 */
public class FileOpsDriver {

    public final PremiumPanel panel;
    /** What the program printed on stdout since start(). */
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private FileOpsDriver(Fixture fx) throws Exception {
        fx.launch();
        panel = (PremiumPanel) fx.frame().getComponent(0);
        final PrintStream sys = System.out;
        System.setOut(new PrintStream(out, true) {
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                sys.write(b, off, len);
            }
        });
    }

    /** Launches, logs in and waits until the folder shows its rows, all synced. */
    public static FileOpsDriver start(Fixture fx, String folder, int rows) throws Exception {
        FileOpsDriver d = new FileOpsDriver(fx);
        d.fire("loginout", d.panel);
        d.show(folder, rows);
        return d;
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
    public static void waitIdle() throws Exception {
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

    /** Selects the rows of those names. */
    public void select(final String... names) throws Exception {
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

    /** Fires the action of that key of the panel's action map, as from source. */
    public void fire(final String key, final Object source) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                panel.getActionMap().get(key).actionPerformed(new ActionEvent(source, 0, key));
            }
        });
    }

    /** Waits for a showing button of that text (the newest window first) and clicks it. */
    public static void click(final String text) throws Exception {
        final AbstractButton[] b = new AbstractButton[1];
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Window[] ws = Window.getWindows();
                for (int i = ws.length - 1; i >= 0; i--) {
                    Component c = find(ws[i], text, AbstractButton.class);
                    if (c != null) {
                        b[0] = (AbstractButton) c;
                        return true;
                    }
                }
                return false;
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                b[0].doClick();
            }
        });
    }

    /** Waits until a showing label or text (in the window or a dialog) contains the text. */
    public static void waitForText(final String text) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (find(w, text, JComponent.class) != null) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** The first showing enabled button of that text, or label that contains it, under c. */
    public static Component find(Component c, String text, Class type) {
        if (!c.isShowing()) {
            return null;
        }
        String s = c instanceof AbstractButton ? ((AbstractButton) c).getText()
                : c instanceof JLabel ? ((JLabel) c).getText()
                : c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
        if (type.isInstance(c) && c.isEnabled() && s != null
                && (c instanceof AbstractButton ? s.equals(text) : s.contains(text))) {
            return c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                Component f = find(k, text, type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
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

    /** The button in the panel that carries the panel's action of that key. */
    public static AbstractButton toolButton(PremiumPanel p, String key) {
        return actionButton(p, p.getActionMap().get(key));
    }

    private static AbstractButton actionButton(Component c, Object action) {
        if (c instanceof AbstractButton && ((AbstractButton) c).getAction() == action) {
            return (AbstractButton) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                AbstractButton b = actionButton(k, action);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
