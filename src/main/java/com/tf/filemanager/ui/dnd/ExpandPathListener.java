package com.tf.filemanager.ui.dnd;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer action that expands the hovered tree path, unless the path is cleared or already expanded.
 */
class ExpandPathListener implements ActionListener {
	final TreeDropHandler outer;

	ExpandPathListener(TreeDropHandler p_outer) {
		outer = p_outer;
	}

	/**
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if (TreeDropHandler.getHoverPath(outer) != null
				&& !TreeDropHandler.getTree(outer).isExpanded(
						TreeDropHandler.getHoverPath(outer))) {
			TreeDropHandler.getTree(outer).expandPath(
					TreeDropHandler.getHoverPath(outer));
		}
	}
}
