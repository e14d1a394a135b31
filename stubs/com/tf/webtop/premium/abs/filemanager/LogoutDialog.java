// Stand-in for the host's logout confirmation dialog.
package com.tf.webtop.premium.abs.filemanager;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A modal question whether to log out; getResult() is 0 for yes.
 */
public class LogoutDialog extends JDialog {

    private int result = JOptionPane.CLOSED_OPTION;

    public LogoutDialog(Window owner) {
        super(owner, ModalityType.APPLICATION_MODAL);
        final JOptionPane pane = new JOptionPane("Log out?", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (e.getNewValue() instanceof Integer) {
                    result = ((Integer) e.getNewValue()).intValue();
                }
                dispose();
            }
        });
        setContentPane(pane);
    }

    public int getResult() {
        return result;
    }
}
