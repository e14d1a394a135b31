package com.tf.filemanager.ui.model;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose rows are the row objects held in its data vector.
 */
public abstract class RowDataModel extends DefaultTableModel implements DataModel {

	public RowDataModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public Object getRow(int i) {
		if (i < 0 || i >= dataVector.size()) {
			return null;
		}
		return dataVector.get(i);
	}

	public void clear() {
		dataVector.clear();
		fireTableDataChanged();
	}
}
