// Stand-in for the host's message pane (OptionMessagePane view).
package com.tf.common.swing;

/**
 * A message pane with button options.
 */
public interface OptionMessagePane extends MessagePane {
}
