package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

/**
 * Enter in the folder rename editor: commits the edit.
 */
@SuppressWarnings("serial")
class StopEditAction extends CancelCellAction {

    StopEditAction(FolderRenameEditor owner) {
        super(owner);
    }

    public void actionPerformed(ActionEvent e) {
        owner.stopCellEditing();
    }
}
