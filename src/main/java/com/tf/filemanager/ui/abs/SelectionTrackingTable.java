/*
 * On each mouse press, before JTable changes the selection, stores the single selected row in
 * client property oldSelectedRow.
 */
package com.tf.filemanager.ui.abs;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

class SelectionTrackingTable extends JTable {
    final FileManagerPanel owner;

    SelectionTrackingTable(FileManagerPanel filemanagerPanel) {
	owner = filemanagerPanel;
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
	if (e.getID() == MouseEvent.MOUSE_PRESSED) {
	    int n = getSelectedRowCount();
	    if (n == 1) {
		int row = getSelectedRow();
		putClientProperty("oldSelectedRow", row);
	    } else {
		// With zero or several rows selected, the property is cleared to null.
		putClientProperty("oldSelectedRow", null);
	    }
	}
	super.processMouseEvent(e);
    }
}
