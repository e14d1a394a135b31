// Stand-in for the host's modal pane.
package com.tf.common.swing;

import javax.swing.JComponent;

/**
 * A pane shown over a window; the root of the message pane family (OverlayMessagePane is it).
 */
public interface ModalPane {
    int TYPE_MESSAGE = 0;
    int TYPE_PROGRESS = 1;

    void setType(int type);

    void setContent(JComponent content);

    void addModalListener(ModalListener l);

    void removeModalListener(ModalListener l);
}
