// Stand-in for the host's notifier popup.
package com.tf.common.control.notifier;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows a notification's text for a few seconds in a small undecorated window at the bottom
 * right of the screen, or prints it when there is no screen.
 */
public class Notifier {

    public Notification createNotification(String backgroundImage) {
        return new Notification();
    }

    public void show(final Notification n) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("notify: " + n.message);
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                final JWindow w = new JWindow();
                JLabel label = new JLabel(n.message);
                label.setOpaque(true);
                label.setBackground(new Color(0xFFFFE1));
                label.setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createEmptyBorder(10, 14, 10, 14)));
                label.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        w.dispose();
                        if (n.action != null) {
                            n.action.actionPerformed(new ActionEvent(w, ActionEvent.ACTION_PERFORMED, null));
                        }
                    }
                });
                w.add(label);
                w.pack();
                Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                Dimension d = w.getSize();
                w.setLocation(r.x + r.width - d.width - 10, r.y + r.height - d.height - 10);
                w.setAlwaysOnTop(true);
                w.setVisible(true);
                Timer t = new Timer(4000, new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        w.dispose();
                    }
                });
                t.setRepeats(false);
                t.start();
            }
        });
    }
}
