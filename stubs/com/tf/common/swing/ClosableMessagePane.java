// Stand-in for the host's message pane (ClosableMessagePane view).
package com.tf.common.swing;

/**
 * A message pane with a close box.
 */
public interface ClosableMessagePane extends MessagePane {
}
