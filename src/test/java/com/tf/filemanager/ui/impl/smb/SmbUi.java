package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.ContainerNode;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JLabel;

/** The SMB program as a user drives it in these tests: log in, press an action, read the message shown. */
class SmbUi {

    final Fixture fx;
    final PremiumFrame frame;
    final PremiumPanel panel;

    /** Starts the program, presses Log in and waits until the login sync is over (and has brought file down). */
    SmbUi(Fixture fx, final String file) throws Exception {
        this.fx = fx;
        frame = fx.launch();
        panel = (PremiumPanel) frame.getComponent(0);
        press("loginout");
        final File local = file == null ? null : new File(fx.localRoot(), file);
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return (local == null || local.exists()) && frame.isLoggedIn() && !panel.isSyncing();
            }
        });
    }

    /** Runs the panel's action as its button does, on the event thread. */
    void press(final String action) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                panel.getActionMap().get(action).actionPerformed(null);
            }
        });
    }

    /** Presses Sync and waits until the shown message holds text. */
    void sync(final String text) throws Exception {
        press("sync");
        waitText(text);
    }

    void waitText(final String text) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !panel.isSyncing() && shownText(fx.window.getLayeredPane()).contains(text);
            }
        });
    }

    /** The rows of the sync issues node. */
    Vector issues() {
        return ((ContainerNode) panel.getContentPanel().getFolderTreeBuilder().issueRoot.getUserObject()).getChildren();
    }

    /** The text of every label showing under c. */
    static String shownText(Component c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof JLabel && c.isShowing()) {
            sb.append(((JLabel) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                sb.append(shownText(k));
            }
        }
        return sb.toString();
    }
}
