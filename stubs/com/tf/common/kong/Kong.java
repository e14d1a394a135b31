// Stand-in for the host's Kong component (an application hosted in a Kong window).
package com.tf.common.kong;

import javax.swing.JPanel;

/**
 * An application's component inside a KongWindow, with the host's life-cycle hooks.
 */
public abstract class Kong extends JPanel {

    KongWindow window;

    public KongWindow getKongWindow() {
        return window;
    }

    public void setDocumentTitle(String title) {
        if (window != null) {
            window.setTitle(title);
        }
    }

    /** Called by the host after the component is placed in its window. */
    protected void init() {
    }

    /** Called by the host when the window closes. */
    protected void dispose() {
    }
}
