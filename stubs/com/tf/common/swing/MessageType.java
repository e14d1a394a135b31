// Stand-in for the host's message pane constants.
package com.tf.common.swing;

/**
 * Kinds of message shown by a message pane.
 */
public final class MessageType {
    public static final MessageType PLAIN = new MessageType();
    public static final MessageType PROGRESS = new MessageType();
    public static final MessageType ERROR = new MessageType();

    private MessageType() {
    }
}
