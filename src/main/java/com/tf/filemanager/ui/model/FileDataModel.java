package com.tf.filemanager.ui.model;

import java.io.File;
import java.util.Vector;

import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncResultType;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.UiUtils;

/**
 * Rows of the file table: one FileItem per row, shown as name, status and last edited.
 */
public class FileDataModel extends RowDataModel {

	public FileDataModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public void setData(Vector v) {
		dataVector = new Vector(v);
		fireTableDataChanged();
	}

	@Override
	public Object getValueAt(int row, int column) {
		FileItem item = (FileItem) getRow(row);
		if (item == null) {
			return null;
		}
		switch (column) {
		case 0:
			return displayName(item.getName());
		case 1:
			return statusText(item.getResult());
		default:
			return lastEdited(item.getResult());
		}
	}

	/**
	 * Only the name column starts the rename editor; the new name is applied by the rename task.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 0;
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		fireTableRowsUpdated(row, row);
	}

	/** Last path segment: folder items are named by their full tree path. */
	static String displayName(String name) {
		if (name == null) {
			return "";
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/** Status text of a result by its type; a file copied in but not yet synced shows as new. */
	static String statusText(SyncResultItem result) {
		if (result == null) {
			return "";
		}
		SyncResultType type = result.getResultType();
		String key = "SID_STATUS_SYNCED";
		if (SyncResultType.UPLOAD.equals(type)) {
			key = "SID_STATUS_UPLOAD";
		} else if (SyncResultType.DOWNLOAD.equals(type)) {
			key = "SID_STATUS_DOWNLOAD";
		} else if (SyncResultType.CONFLICT.equals(type)) {
			key = "SID_STATUS_CONFLICT";
		} else if (SyncResultType.REMOVE.equals(type)) {
			key = "SID_STATUS_REMOVE";
		}
		return Messages.getMessage(key);
	}

	/** Modified time of the local file, else of the sync entry, formatted; "" when unknown. */
	static String lastEdited(SyncResultItem result) {
		if (result == null) {
			return "";
		}
		String modified = null;
		String path = result.getLocalPath();
		if (path != null && new File(path).exists()) {
			modified = String.valueOf(new File(path).lastModified());
		} else {
			SyncEntry entry = result.getSyncEntry();
			if (entry != null) {
				modified = entry.getModified();
			}
		}
		try {
			return UiUtils.formatTimestamp(modified);
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
