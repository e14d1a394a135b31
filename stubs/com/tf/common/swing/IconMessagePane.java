// Stand-in for the host's message pane (IconMessagePane view).
package com.tf.common.swing;

/**
 * A message pane with an icon and a busy state.
 */
public interface IconMessagePane extends MessagePane {
    void setBusy(boolean busy);
}
