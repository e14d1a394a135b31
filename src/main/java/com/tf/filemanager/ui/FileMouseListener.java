package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.tf.filemanager.ui.abs.FileManagerPanel;

/**
 * File table mouse: a double-click opens the row, the popup trigger shows the file popup for the
 * row under the pointer.
 */
public class FileMouseListener extends MouseAdapter {

	private FileManagerPanel panel;

	public FileMouseListener(FileManagerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
			panel.getOpenFileAction().actionPerformed(
					new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "openfile"));
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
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
