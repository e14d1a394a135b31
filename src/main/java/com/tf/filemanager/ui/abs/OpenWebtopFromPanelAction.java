/*
 * Action on the error message OK button that opens the webtop through the frame that owns the
 * panel.
 */
package com.tf.filemanager.ui.abs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenWebtopFromPanelAction extends AbstractAction {
    
    final PremiumPanel panel;
    
    OpenWebtopFromPanelAction(PremiumPanel panel) {
        super();
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        PremiumPanel.getFrameOf(panel).openWebtop();
    }
}
