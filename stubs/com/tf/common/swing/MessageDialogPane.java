// Stand-in for the host's message pane (MessageDialogPane view).
package com.tf.common.swing;

/**
 * A message pane used as a dialog.
 */
public interface MessageDialogPane extends MessagePane {
    void setCloseButtonVisible(boolean visible);

    void setSyncWaiting(boolean waiting);
}
