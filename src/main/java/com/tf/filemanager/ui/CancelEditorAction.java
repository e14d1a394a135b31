package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Escape in the file rename editor: marks the edit cancelled and takes the editor off the table.
 */
@SuppressWarnings("serial")
class CancelEditorAction extends AbstractAction {
    final RenameCellEditor owner;
    final JTable table;

    CancelEditorAction(RenameCellEditor owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        owner.cancelCellEditing();
        table.removeEditor();
    }
}
