/*
 * Cancel action for the delete progress panel; it goes through its StartDeleteAction to tell that
 * action's ConfirmableAction to stop work.
 */
package com.tf.filemanager.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelListener extends AbstractAction {
    final StartDeleteAction controller;
    
    CancelListener(StartDeleteAction controller) {
        super();
        
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e) {
        ConfirmableAction.stopWork(this.controller.controller);
    }
}
