// Stand-in for the host's message pane (DefaultModalPane view).
package com.tf.common.swing;

/**
 * A message pane that can block input to the window under it.
 */
public interface DefaultModalPane extends MessagePane {
    void setModal(boolean modal);
}
