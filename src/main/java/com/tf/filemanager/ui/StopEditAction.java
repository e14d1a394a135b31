package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Enter in the folder rename editor: commits the edit.
 */
@SuppressWarnings("serial")
class StopEditAction extends AbstractAction {
    final FolderRenameEditor owner;

    StopEditAction(FolderRenameEditor owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.stopCellEditing();
    }
}
