package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape in the folder rename editor: cancels the edit.
 */
@SuppressWarnings("serial")
class CancelCellAction extends AbstractAction {
    final FolderRenameEditor owner;

    CancelCellAction(FolderRenameEditor owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.cancelCellEditing();
    }
}
