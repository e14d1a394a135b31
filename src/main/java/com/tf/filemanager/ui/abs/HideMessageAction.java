/*
 * Swing action that hides the panel's overlay message pane, which also clears its content.
 */
package com.tf.filemanager.ui.abs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideMessageAction extends AbstractAction {

    final PremiumPanel panel;
    
    HideMessageAction(PremiumPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.setMessageVisible(false);
    }
}
