// Stand-in for the host's message pane constants.
package com.tf.common.swing;

/**
 * Modes of a message pane: a message or a progress view.
 */
public final class PaneMode {
    public static final PaneMode MESSAGE = new PaneMode();
    public static final PaneMode PROGRESS = new PaneMode();

    private PaneMode() {
    }
}
