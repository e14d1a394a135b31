// Stand-in for the host's message pane.
package com.tf.common.swing;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A modal pane with a title, a message, a body and a close box.
 */
public interface MessagePane extends ModalPane {
    /** No content. */
    JComponent EMPTY = new JPanel();

    void setTitle(String title);

    void setMessage(String message);

    void setPaneVisible(boolean visible);

    void setMode(PaneMode mode);

    void setMode(MessagePaneMode mode);

    void setMessageType(MessageType type);

    void setMessageKind(MessageKind kind);

    void setOption(DialogOption option);

    /** Adds a component to the COMPONENTS body; a ModalListener is added as a close listener. */
    void addComponent(Object c);

    void removeComponent(Object c);

    void removeListener(Object l);

    void setClosable(boolean closable);

    void setCloseEnabled(boolean enabled);

    /** Shows that the pane waits for a running sync to stop. */
    void setWaiting(boolean waiting);
}
