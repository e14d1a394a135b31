/*
 * Ends a rename edit when the editor loses focus, unless the edit was already cancelled.
 */
package com.tf.filemanager.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FileRenameFocusListener implements FocusListener {
	
	/** owner */
	final RenameCellEditor owner;

    FileRenameFocusListener(RenameCellEditor owner) {
        this.owner = owner;
    }
    public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		if (RenameCellEditor.isCancelled(owner)) {
			return;
		}

		String newName = (String)owner.getCellEditorValue();
		// The names are compared ignoring case, so renaming "Report.doc" to "report.doc" counts as
		// no change and cancels the edit; any other name commits it.
		if (RenameCellEditor.getOldName(owner).equalsIgnoreCase(newName)) {
			owner.cancelCellEditing();
		} else {
			owner.stopCellEditing();
		}
	}

}
