// Stand-in for the host's message pane constants.
package com.tf.common.swing;

/**
 * Button options of a message pane; DEFAULT is the close box.
 */
public final class DialogOption {
    public static final DialogOption DEFAULT = new DialogOption();

    private DialogOption() {
    }
}
