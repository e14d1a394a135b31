package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel button of the file rename progress pane: cancels the running rename.
 */
@SuppressWarnings("serial")
class CancelRenameAction extends AbstractAction {
    final RenameCellEditor owner;

    CancelRenameAction(RenameCellEditor owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        RenameCellEditor.cancelRenameFor(owner);
    }
}
