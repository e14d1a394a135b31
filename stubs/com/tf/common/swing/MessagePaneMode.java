// Stand-in for the host's message pane constants.
package com.tf.common.swing;

/**
 * Body modes of a message pane: TEXT shows the content, COMPONENTS the message and the added
 * components.
 */
public final class MessagePaneMode {
    public static final MessagePaneMode TEXT = new MessagePaneMode();
    public static final MessagePaneMode COMPONENTS = new MessagePaneMode();

    private MessagePaneMode() {
    }
}
