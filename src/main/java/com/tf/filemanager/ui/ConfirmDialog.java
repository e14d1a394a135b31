/*
 * Each method builds its question and then shows the dialog on the Swing event thread through
 * runAndWait, while the calling thread blocks until the answer is in. The answer comes back
 * through a one-element array that the Runnable writes, because an anonymous class cannot assign a
 * local variable. If the dialog cannot run, the array keeps its preset answer.
 */
package com.tf.filemanager.ui;

import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.dlg.YesNoCancelDialog;

/**
 * Blocking questions asked by the file operation threads. The dialogs run on the event thread
 * while the calling thread waits for the answer.
 */
public class ConfirmDialog {

    /**
     * Asks whether an existing file is replaced: 0 replace, 1 replace all, 2 skip, 3 cancel.
     */
    public static int showReplaceDialog(final PremiumPanel parent, String name, long srcSize,
            long srcModified, long destSize, long destModified) {
        final String title = Messages.getMessage("SID_REPLACE_TITLE");
        // quoteReplacement is needed because replaceAll gives $ and \ in a replacement string a
        // special meaning, so a file name containing them would break the substitution.
        final String msg = Messages.getMessage("MSG_REPLACE_FILE")
                .replaceAll("%FILENAME%", Matcher.quoteReplacement(name))
                .replaceAll("%SRCSIZE%", Long.toString(srcSize))
                .replaceAll("%SRCDATE%", UiUtils.formatTimestamp(Long.toString(srcModified)))
                .replaceAll("%DESTSIZE%", Long.toString(destSize))
                .replaceAll("%DESTDATE%", UiUtils.formatTimestamp(Long.toString(destModified)));
        // Preset to 3 (cancel), so a dialog that fails to run stops the operation.
        final int[] result = { 3 };
        runAndWait(new Runnable() {
            public void run() {
                result[0] = YesNoCancelDialog.showDialog(parent, title, msg);
            }
        });
        return result[0];
    }

    /**
     * Yes/no question; true means go on.
     */
    public static boolean confirm(final PremiumPanel parent, final String htmlMsg, final Icon icon) {
        // Preset to false, so a failed dialog counts as no.
        final boolean[] result = { false };
        runAndWait(new Runnable() {
            public void run() {
                result[0] = JOptionPane.showConfirmDialog(parent, htmlMsg, null,
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon) == JOptionPane.YES_OPTION;
            }
        });
        return result[0];
    }

    private static void runAndWait(Runnable task) {
        // invokeAndWait cannot be called from the event thread itself, so on that thread the task
        // runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (Exception e) {
            // An interrupted wait or an exception thrown by the task is only printed here, so the
            // caller gets the preset answer.
            e.printStackTrace();
        }
    }
}
