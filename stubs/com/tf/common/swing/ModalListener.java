// Stand-in for the host's modal pane listener.
package com.tf.common.swing;

/**
 * Told when the user closes or cancels a modal pane.
 */
public interface ModalListener {
    void modalClosed(ModalPane pane);
}
