/*
 * Notification action that opens the webtop through the frame that owns the notifier task.
 */
package com.tf.filemanager.ui.abs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenWebtopAction extends AbstractAction {

    final PremiumNotifierTask task;
    
    OpenWebtopAction(PremiumNotifierTask task) {
        super();
        this.task = task;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        task.owner.openWebtop();
    }

}
