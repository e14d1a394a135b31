package com.tf.filemanager.ui;

import com.tf.filemanager.Fixture;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** What the sync job tests share: logging in as the user does, waiting for a sync to end, the shown text. */
class SyncUi {

    static PremiumPanel panel(PremiumFrame frame) {
        return (PremiumPanel) frame.getComponent(0);
    }

    /** Clicks the shown button that runs the action (or has it as its label). */
    static void click(final Container in, final Object action) throws Exception {
        Fixture.onEdt(new Runnable() {
            public void run() {
                AbstractButton b = button(in, action);
                if (b == null) {
                    throw new AssertionError("no button for " + action);
                }
                b.doClick();
            }
        });
    }

    static AbstractButton button(Container in, Object action) {
        for (Component c : in.getComponents()) {
            if (c instanceof AbstractButton && c.isShowing() && (action.equals(((AbstractButton) c).getText())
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

    /** Logs in with the toolbar's login button and waits for the first (background) sync to end. */
    static void login(Fixture fx) throws Exception {
        PremiumPanel p = panel(fx.frame());
        click(p, p.getActionMap().get("loginout"));
        waitIdle(p);
    }

    /** Waits until the program is logged in with its engine and no sync is running. */
    static void waitIdle(final PremiumPanel p) throws Exception {
        Fixture.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return p.getFrame().isLoggedIn() && p.getFrame().getSyncEngine() != null
                        && !p.getFrame().isSyncRunning() && !p.isSyncing();
            }
        });
    }

    /** The text of every label under c. */
    static String text(Component c) {
        StringBuilder sb = new StringBuilder();
        if (c instanceof JLabel && c.isShowing()) {
            sb.append(((JLabel) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                sb.append(text(k));
            }
        }
        return sb.toString();
    }
}
