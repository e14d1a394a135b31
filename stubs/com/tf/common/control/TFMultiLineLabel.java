// Stand-in for the host's multi-line label.
package com.tf.common.control;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only label that shows each line of its text whole.
 */
public class TFMultiLineLabel extends JTextArea {

    public TFMultiLineLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setFont(UIManager.getFont("Label.font"));
    }
}
