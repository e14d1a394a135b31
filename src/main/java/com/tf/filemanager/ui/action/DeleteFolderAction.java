/*
 * Deletes the folder selected in the tree after confirmation, as a ConfirmableAction. collectItems
 * stores the selected FolderNode in selectedFolder and returns its single item. getMessage and
 * isResultSuccessful then read that field, so collectItems must run first. removeItem takes the
 * selected node out of the tree model and refreshes the tree builder.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncResultType;
import com.tf.filemanager.ui.FileListController;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class DeleteFolderAction extends ConfirmableAction {

	/**
	 * Set by collectItems; getMessage shows its name and isResultSuccessful goes through its
	 * children.
	 */
	private FolderNode selectedFolder;

	public DeleteFolderAction(PremiumPanel fileManager) {
		super(fileManager);
	}

	@Override
	String getIconPath() {
		return null;
	}

	@Override
	String getTitleKey() {
		return Messages.getMessage("SID_DELETE");
	}

	@Override
	String getWarningText() {
		return "<html>"
				+ Messages.getMessage("MSG_FOLDERACTION_WARNING") + "<br>"
				+ Messages.getMessage("MSG_LOGIN_WARNING") + "</html>";
	}

	@Override
	String getMessage(List items) {
		String detail = null;
		if (items.size() > 0) {
			String filename = selectedFolder.toString();
			filename = Matcher.quoteReplacement(filename);
			String ask = Messages.getMessage("SID_DELETE_FOLDER_ASK")
					.replaceAll("%FOLDERNAME%", filename);
			detail = "<html>"
					+ ask + "<br>"
					+ Messages.getMessage("MSG_CANNOT_RESTORE") + "</html>";
		}
		return detail;
	}

	@Override
	String getTitle(List items) {
		return Messages.getMessage("SID_DELETE_FOLDER_TITLE");
	}

	@Override
	List collectItems(ActionEvent evt) {
		List list = new ArrayList();
		// Only events from the tree or a menu item collect a folder; any other source gives an
		// empty list, so no confirmation appears.
		if (evt.getSource() instanceof JTree
				|| evt.getSource() instanceof JMenuItem) {
			FileManagerPanel fsp = fileManager.getContentPanel();
			DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) fsp
					.getFolderTree().getSelectionPath().getLastPathComponent();
			FileListController ftb = fsp
					.getFolderTreeBuilder();
			// the top-level nodes cannot be deleted
			if (currNode == ftb.rootNode
					|| currNode == ftb.baseNode) {
				return list;
			}
			selectedFolder = (FolderNode) currNode.getUserObject();
			FileItem item = selectedFolder.getItem();
			list.add(item);
		}
		return list;
	}

	@Override
	void removeItem(FileItem newItem) {
		fileManager.setMessageVisible(false); // hide the confirmation
		JTree tree = fileManager.getContentPanel().getFolderTree();
		DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) tree
				.getSelectionPath().getLastPathComponent();
		DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
		// removeNodeFromParent notifies the tree model's listeners; the builder refresh and
		// repaint then update the view.
		treeModel.removeNodeFromParent(currNode);
		fileManager.getContentPanel().getFolderTreeBuilder().refresh();
		tree.repaint();
	}

	@Override
	boolean isResultSuccessful(SyncResultItem result) {
		// Success is judged for each child of selectedFolder: its stored result must be SUCCESS
		// and applying it locally must also give SUCCESS. The loop stops at the first failure, so
		// later children are not applied, and a folder with no children counts as success.
		AbstractSyncManager syncManager = fileManager.getFrame().getSyncManager();
		boolean success = true;
		Vector files = selectedFolder.getChildren();
		for (int i = 0; i < files.size(); i++) {
			FileItem item = (FileItem) files.get(i);
			SyncResultItem itemResult = item.getResult();
			if (itemResult.getResultType() != SyncResultType.SUCCESS) {
				success = false;
				break;
			}
			SyncResultItem localResult = syncManager.applyResult(itemResult);
			if (localResult.getResultType() != SyncResultType.SUCCESS) {
				success = false;
				break;
			}
		}
		return success;
	}
}
