// Stand-in for the host's message pane constants.
package com.tf.common.swing;

/**
 * Message kinds of a message pane; ERROR marks an error message.
 */
public final class MessageKind {
    public static final MessageKind ERROR = new MessageKind();

    private MessageKind() {
    }
}
