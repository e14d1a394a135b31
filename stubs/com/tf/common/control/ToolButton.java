// Stand-in for the host's toolbar button.
package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A flat toolbar button.
 */
public class ToolButton extends JButton {

    public ToolButton(Action action) {
        super(action);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setRolloverEnabled(true);
    }
}
