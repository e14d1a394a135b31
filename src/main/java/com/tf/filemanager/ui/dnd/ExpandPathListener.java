/*
 * Runs when the drop handler's one-shot expand timer fires, and expands the tree path hovered
 * during a drag. It does nothing if no path is hovered or that path is already expanded.
 */
package com.tf.filemanager.ui.dnd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpandPathListener implements ActionListener {
	final TreeDropHandler dropHandler;

	ExpandPathListener(TreeDropHandler dropHandler) {
		this.dropHandler = dropHandler;
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if (TreeDropHandler.getHoverPath(dropHandler) != null
				&& !TreeDropHandler.getTree(dropHandler).isExpanded(
						TreeDropHandler.getHoverPath(dropHandler))) {
			TreeDropHandler.getTree(dropHandler).expandPath(
					TreeDropHandler.getHoverPath(dropHandler));
		}
	}
}
