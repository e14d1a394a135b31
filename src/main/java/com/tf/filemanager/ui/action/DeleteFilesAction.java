/*
 * Deletes the files selected in the file table after confirmation, as a ConfirmableAction.
 * collectItems reads the selected rows as FileItems, and getTitle and getMessage choose single or
 * multiple wording by the number of items. isResultSuccessful checks the remote result and then
 * applies it locally through the sync manager. removeItem drops a file from the current folder
 * node and reloads that node.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncResultType;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;

public class DeleteFilesAction extends ConfirmableAction {

	public DeleteFilesAction(PremiumPanel fileManager) {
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
				+ Messages.getMessage("MSG_FILEACTION_WARNING") + "<br>"
				+ Messages.getMessage("MSG_LOGIN_WARNING") + "</html>";
	}

	@Override
	String getMessage(List items) {
		String detail = null;
		if (items.size() > 1) {
			String multiAsk = Messages.getMessage("SID_DELETE_FILE_MULTI_ASK")
					.replaceAll("%NUM%", String.valueOf(items.size()));
			detail = "<html>" + multiAsk + "<br>"
					+ Messages.getMessage("MSG_DELETE_MULTI_WARNING") + "<br>"
					+ Messages.getMessage("MSG_CAN_RESTORE") + "</html>";
		} else {
			String filename = ((FileItem) items.get(0)).getName();
			// Escapes $ and \ so that replaceAll inserts the name literally.
			filename = Matcher.quoteReplacement(filename);
			String singleAsk = Messages.getMessage("SID_DELETE_FILE_SINGLE_ASK");
			detail = "<html>" + singleAsk + "<br>"
					+ Messages.getMessage("MSG_DELETE_SINGLE_WARNING") + "<br>"
					+ Messages.getMessage("MSG_CAN_RESTORE") + "</html>";
			// The placeholder is replaced in the assembled HTML, so it may appear in any of the
			// three messages.
			if (detail.indexOf("%FILENAME%") > -1)
				detail = detail.replaceAll("%FILENAME%", filename);
		}
		return detail;
	}

	@Override
	String getTitle(List items) {
		String title = null;
		if (items.size() > 1) {
			title = Messages.getMessage("SID_DELETE_FILE_MULTI_TITLE");
		} else {
			title = Messages.getMessage("SID_DELETE_FILE_SINGLE_TITLE");
		}
		return title;
	}

	@Override
	List collectItems(ActionEvent evt) {
		List list = new ArrayList();
		FileManagerPanel fsp = fileManager.getContentPanel();
		JTable table = fsp.getFileTable();
		// Each selected row index is looked up in the DataModel; an empty selection gives an empty
		// list, which ConfirmableAction treats as nothing to do.
		int[] rows = table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			list.add(getItemAt(rows[i]));
		}
		return list;
	}

	/*
	 * Get entry from TableModel at given row.
	 */
	private FileItem getItemAt(int row) {
		FileManagerPanel fsp = fileManager.getContentPanel();
		DataModel dm = (DataModel) fsp.getFileTable().getModel();
		return (FileItem) dm.getRow(row);
	}

	@Override
	void removeItem(FileItem olditem) {
		FileManagerPanel fsp = fileManager.getContentPanel();
		DefaultMutableTreeNode currNode = (DefaultMutableTreeNode) fsp
				.getFolderTree().getSelectionPath().getLastPathComponent();
		FolderNode fn = (FolderNode) currNode.getUserObject();
		fn.removeChild(olditem);
		// The node is cleared and reloaded so the view matches the children left after the
		// removal.
		fsp.getFolderTreeBuilder().clearNode(currNode);
		fsp.getFolderTreeBuilder().loadNode(currNode, false);
	}

	@Override
	boolean isResultSuccessful(SyncResultItem result) {
		boolean success = true;
		// A remote result that is not SUCCESS is never applied locally; success needs both the
		// remote result and the local application to report SUCCESS.
		if (result.getResultType() != SyncResultType.SUCCESS) {
			success = false;
		} else {
			AbstractSyncManager syncManager = fileManager.getFrame().getSyncManager();
			SyncResultItem local = syncManager.applyResult(result);
			if (local.getResultType() != SyncResultType.SUCCESS)
				success = false;
		}
		return success;
	}
}
