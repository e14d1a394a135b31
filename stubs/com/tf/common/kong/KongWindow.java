// Stand-in for the host's Kong window.
package com.tf.common.kong;

import com.tf.common.api.Application;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The frame that hosts a Kong. Close operation 11 asks the application to quit(0) and, if it
 * agrees, disposes the Kong and the window.
 */
public class KongWindow extends JFrame {

    /** The host's custom close operation. */
    public static final int KONG_CLOSE = 11;

    private final Kong kong;

    private boolean kongClose;

    public KongWindow(Kong kong) {
        this.kong = kong;
        kong.window = this;
        setContentPane(kong);
    }

    public Kong getKong() {
        return kong;
    }

    public void setDefaultCloseOperation(int operation) {
        if (operation != KONG_CLOSE) {
            super.setDefaultCloseOperation(operation);
            return;
        }
        super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        if (kongClose) {
            return;
        }
        kongClose = true;
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (kong instanceof Application && !((Application) kong).quit(0)) {
                    return;
                }
                kong.dispose();
                dispose();
            }
        });
    }
}
