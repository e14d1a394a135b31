package com.tf.filemanager.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.tf.filemanager.ui.abs.FileManagerPanel;

/**
 * Shows the panel's popup for a view when the mouse press or release is the popup trigger.
 */
abstract class PopupListener extends MouseAdapter {

	protected FileManagerPanel panel;

	PopupListener(FileManagerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopup(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			showPopup(e);
		}
	}

	abstract void showPopup(MouseEvent e);
}
