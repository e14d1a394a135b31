package com.tf.filemanager.ui;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.model.BaseNode;
import com.tf.filemanager.ui.model.NodeType;

/**
 * Shows the folder popup on the node under the pointer: folder mode (create) on the webtop node,
 * rename and delete on other folders, nothing on the issue node.
 */
public class TreePopupListener extends PopupListener {

	public TreePopupListener(FileManagerPanel panel) {
		super(panel);
	}

	void showPopup(MouseEvent e) {
		JTree tree = (JTree) e.getSource();
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null) {
			return;
		}
		Object obj = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		if (!(obj instanceof BaseNode) || ((BaseNode) obj).getType() == NodeType.ISSUE) {
			return;
		}
		tree.setSelectionPath(path);
		panel.setFolderMode(((BaseNode) obj).getType() == NodeType.WEBTOP);
		panel.getFolderPopupMenu().show(tree, e.getX(), e.getY());
	}
}
