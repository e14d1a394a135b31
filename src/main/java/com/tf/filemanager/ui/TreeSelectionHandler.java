package com.tf.filemanager.ui;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.model.BaseNode;
import com.tf.filemanager.ui.model.NodeType;

/**
 * Shows the table of the selected tree node: the result table for the issue node, else the file
 * table filled with the folder's files. The file table takes no input until the load is done.
 */
public class TreeSelectionHandler implements TreeSelectionListener {

	private FileManagerPanel panel;

	public TreeSelectionHandler(FileManagerPanel panel) {
		this.panel = panel;
	}

	public void valueChanged(TreeSelectionEvent e) {
		TreePath path = e.getNewLeadSelectionPath();
		if (path == null) {
			return;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		if (!(node.getUserObject() instanceof BaseNode)) {
			return;
		}
		panel.setDividerVisible(false);

		FileListController controller = getController(this);
		controller.setInputEnabled(false);
		controller.setBusy(true);
		boolean issues = ((BaseNode) node.getUserObject()).getType() == NodeType.ISSUE;
		// files are added to the selected folder only, never into the issue node
		panel.setSidebarMode(!issues);
		if (issues) {
			panel.showCacheView(false);
		} else {
			panel.showCacheView(true);
			controller.loadNode(node, false);
		}
		SwingUtilities.invokeLater(new ReenableRunnable(this));
	}

	static FileListController getController(TreeSelectionHandler handler) {
		return handler.panel.getFolderTreeBuilder();
	}
}
