package com.tf.filemanager.ui.dnd;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

import javax.swing.JTable;
import javax.swing.TransferHandler;

/**
 * Starts a drag of the selected file rows through the table's transfer handler, as a move (the
 * only action TreeDropHandler takes for table rows).
 */
public class FileDragGestureListener implements DragGestureListener {

	private JTable table;

	public FileDragGestureListener(JTable table) {
		this.table = table;
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		if (table.getSelectedRowCount() == 0 || table.isEditing()) {
			return;
		}
		TransferHandler handler = table.getTransferHandler();
		if (handler != null) {
			handler.exportAsDrag(table, dge.getTriggerEvent(), TransferHandler.MOVE);
		}
	}
}
