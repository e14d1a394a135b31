package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.tf.filemanager.ui.abs.FileManagerPanel;

/**
 * File table mouse: a double-click opens the row, the popup trigger shows the file popup for the
 * row under the pointer.
 */
public class FileMouseListener extends PopupListener {

	public FileMouseListener(FileManagerPanel panel) {
		super(panel);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
			panel.getOpenFileAction().actionPerformed(
					new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "openfile"));
		}
	}

	void showPopup(MouseEvent e) {
		JTable table = (JTable) e.getSource();
		int row = table.rowAtPoint(e.getPoint());
		if (row < 0) {
			return;
		}
		if (!table.isRowSelected(row)) {
			table.setRowSelectionInterval(row, row);
		}
		panel.updateActionStates(row);
		panel.getFilePopupMenu().show(table, e.getX(), e.getY());
	}
}
