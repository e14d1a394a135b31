/*
 * Launches the program logged out and works its login/logout button, found by the action the
 * button holds. Logging in syncs a server file down and starts the live BackgroundSyncThread. With
 * filemanager.confirmLogout set to true, a LogoutDialog is answered No. With it set to false, a
 * logout fired from a progress listener in the middle of a 4 MiB download ends the session before
 * the file lands. Five login/logout cycles over 1500 local files follow. The static helpers search
 * live threads by name and the Swing component tree depth first.
 */
package com.tf.filemanager.ui.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiDriver;
import com.tf.webtop.premium.abs.filemanager.LogoutDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** NOS: the login button logs in and syncs, logout (asked first when set) stops the sync. */
public class LoginLogoutTest {

    private Fixture fx;

    @After
    public void tearDown() throws Exception {
        // The system property is JVM-wide, so it is cleared here; otherwise a later test would see
        // the value set in this one.
        System.clearProperty("filemanager.confirmLogout");
        fx.close();
    }

    @Test
    public void logsInAndOut() throws Exception {
        fx = new Fixture(false);
        Fixture.write(fx.serverRoot(), "s.txt", "srv");
        final PremiumFrame f = fx.launch();
        final PremiumPanel panel = PremiumFrame.getMainPanelOf(f);
        // The match is on the button's getAction() identity alone; unlike UiDriver.button, this
        // does not check that the button is showing or enabled.
        final AbstractButton login = button(f, panel.getActionMap().get("loginout"));
        assertFalse(f.isLoggedIn());
        assertNull(f.getSyncEngine());

        Fixture.onEdt(new Runnable() {
            public void run() {
                login.doClick(0);
            }
        });
        final File local = new File(fx.localRoot(), "s.txt");
        // All three must hold: the file is down, no sync is running, and the background worker
        // thread is alive.
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return local.isFile() && !panel.isSyncing() && worker() != null;
            }
        });
        assertEquals("srv", Fixture.read(local));
        assertNotNull(f.getSyncEngine());
        // The logged-in state as the UI shows it: an editable folder tree and a label carrying the
        // SID_CONNECTED message.
        assertTrue(panel.getContentPanel().getFolderTree().isEditable());
        assertNotNull(label(f, Messages.getMessage("SID_CONNECTED")));

        // Asked first: "No" keeps the session.
        System.setProperty("filemanager.confirmLogout", "true");
        // The click is posted with invokeLater, as UiDriver.actLater does for actions that open a
        // modal dialog, so that this thread can go on to find and answer the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                login.doClick(0);
            }
        });
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog() != null;
            }
        });
        Fixture.onEdt(new Runnable() {
            public void run() {
                // With a null action the helper returns the last JButton in the dialog, which is
                // the No of the yes/no question.
                button(dialog(), null).doClick(0);
            }
        });
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialog() == null;
            }
        });
        assertTrue(f.isLoggedIn());

        // Logout while a sync runs (a large download, held at its first percent until the
        // click) stops it.
        System.setProperty("filemanager.confirmLogout", "false");
        // 4 << 20 is 4,194,304 zero bytes. The download is large enough that the listener sees a
        // percent strictly between 0 and 100.
        Files.write(new File(fx.serverRoot(), "big.bin").toPath(), new byte[4 << 20]);
        // At the first such percent the listener clicks the button once (a logout), then holds the
        // download thread up to 5 s until the session is no longer logged in.
        f.getSyncEngine().addSyncListener(new UiDriver.ClickOnProgress(() -> login.doClick(0), () -> !f.isLoggedIn()));
        UiDriver.act(panel, "sync");
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !f.isLoggedIn() && !panel.isSyncing();
            }
        });
        // big.bin is absent locally, so the download was stopped before the file was written.
        assertFalse(new File(fx.localRoot(), "big.bin").exists());
        assertFalse(panel.getContentPanel().getFolderTree().isEditable());
        assertNotNull(label(f, Messages.getMessage("SID_DISCONNECTED")));
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return worker() == null && !panel.isSyncing();
            }
        });

        // With many files in the local folder, each login's first sync runs (its pruning of the
        // tree does not meet the login's list reloads): the new server file comes down first.
        for (int i = 0; i < 1500; i++) {
            // i % 10 spreads the 1500 files over folders m0 to m9, 150 files in each.
            Fixture.write(fx.localRoot(), "m" + (i % 10) + "/f" + i + ".txt", "x");
        }
        for (int i = 0; i < 5; i++) {
            final File added = Fixture.write(fx.serverRoot(), "new" + i + ".txt", "n");
            // UiDriver.click waits until a showing, enabled button runs this action, so each cycle
            // logs in only once the previous logout has re-enabled it.
            UiDriver.click(f, login.getAction());
            Fixture.waitFor(() -> new File(fx.localRoot(), added.getName()).isFile());
            UiDriver.act(panel, "loginout"); // while the uploads go on
            Fixture.waitFor(() -> !f.isLoggedIn() && !f.isSyncRunning());
        }
    }

    /** The live background sync worker, or null. */
    static Thread worker() {
        // Looks through every thread the JVM reports and takes the first live one named
        // BackgroundSyncThread.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("BackgroundSyncThread".equals(t.getName()) && t.isAlive()) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns the showing LogoutDialog, or null when none is open.
     */
    static Window dialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof LogoutDialog && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    /** The button of the action, or (action null) the last button: "No" of a yes/no question. */
    static AbstractButton button(Component c, Object action) {
        // Each later match overwrites found, so the result is the last match in depth-first order.
        // With action null, any JButton matches; otherwise the button's getAction() must be that
        // same object.
        AbstractButton found = null;
        if (c instanceof AbstractButton && (action == null ? c instanceof JButton
                : ((AbstractButton) c).getAction() == action)) {
            found = (AbstractButton) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = button(child, action);
                if (b != null) {
                    found = b;
                }
            }
        }
        return found;
    }

    /**
     * Returns the first label, depth first, whose text equals text exactly, or null. The text
     * argument must not be null.
     */
    static JLabel label(Component c, String text) {
        if (c instanceof JLabel && text.equals(((JLabel) c).getText())) {
            return (JLabel) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JLabel l = label(child, text);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
