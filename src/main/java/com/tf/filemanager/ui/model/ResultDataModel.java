package com.tf.filemanager.ui.model;

import java.util.Vector;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.UiUtils;

/**
 * Rows of the sync result (issue) table: one ResultItem per row, shown as name, location, status
 * and last edited.
 */
public class ResultDataModel extends RowDataModel {

	public ResultDataModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	/**
	 * The vector is used as it is: the controller hands in the issue node's child list, so rows
	 * and node children stay one list.
	 */
	public void setData(Vector v) {
		dataVector = v;
		fireTableDataChanged();
	}

	@Override
	public Object getValueAt(int row, int column) {
		ResultItem item = (ResultItem) getRow(row);
		if (item == null || item.getResult() == null) {
			return null;
		}
		SyncResultItem handle = item.getResult().getHandle();
		if (handle == null) {
			return "";
		}
		switch (column) {
		case 0:
			String name = handle.getName();
			return FileDataModel.displayName(name != null ? name : handle.getFallbackName());
		case 1:
			return location(handle.getPath());
		case 2:
			return FileDataModel.statusText(handle);
		default:
			return FileDataModel.lastEdited(handle);
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/** Folder of the item's local path below the user's folder, e.g. "WEBTOP/docs". */
	private static String location(String path) {
		if (path == null) {
			return "";
		}
		String rel;
		try {
			rel = UiUtils.getDecodedRelativePath(null, path, true);
		} catch (RuntimeException e) {
			return "";
		}
		if (rel == null) {
			return path;
		}
		return rel.lastIndexOf('/') < 0 ? "" : rel.substring(0, rel.lastIndexOf('/'));
	}
}
