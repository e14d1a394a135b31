package com.tf.filemanager.ui.model;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Listens for a mouse click on a column header and directs the
 * FileTableModel to sort the table.
 */
class ColumnHeaderListener extends MouseAdapter {

	private final FileTableModel owner;

	ColumnHeaderListener(final FileTableModel owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Sorts rows by clicked column and keeps the previously selected row selected.
	 */
	@Override
	public void mouseClicked(MouseEvent mevent) {

		// Get the viewIndex of the selected row.
		JTableHeader header = (JTableHeader) mevent.getSource();
		// The selection is translated to a model row before sorting, because view positions change
		// with the new order.
		final int viewOfSelectedRow = header.getTable().getSelectedRow();

		int modelOfSelectedRow = -1;
		if (viewOfSelectedRow != -1) {
			modelOfSelectedRow = owner.getModelRow(viewOfSelectedRow);
		}

		// Get the index of the column that received the click
		TableColumnModel columnModel = header.getColumnModel();
		final int viewColumn = columnModel.getColumnIndexAtX(mevent.getX());
		final int modelColumn = viewColumn == -1 ? -1 : columnModel.getColumn(viewColumn).getModelIndex();

		if (modelColumn != -1) {
			// Current sort status of the column: 0 = not sorted
			int clickCircle = owner.getSortingStatus(modelColumn);

			// reset sortingColumns if ctrl-key is not pressed
			if (!mevent.isControlDown()) {
				// The status was read above, before this reset, so a plain click still toggles the
				// clicked column.
				owner.cancelSorting();
			}

			// Status cycles 0 → 1 → -1 → 1 (ascending, then descending). RowComparator reverses the
			// comparator result only for -1.
			if (clickCircle == 0) {
				clickCircle = 1;
			} else {
				clickCircle = -clickCircle;
			}

			// The editor is removed before reordering, so it does not stay over a row that now
			// holds other data.
			if (header.getTable().isEditing()) {
				header.getTable().removeEditor();
			}

			owner.setSortingStatus(modelColumn, clickCircle);
		}

		if (modelOfSelectedRow != -1) {
			// Find the viewIndex of the old selection. Select it:
			int newViewOfSelectedRow = FileTableModel.getModelToView(owner)[modelOfSelectedRow];
			JTable table = header.getTable();
			// Marks this selection change as caused by sorting, for listeners that read the
			// property; it is reset right after.
			table.putClientProperty("TABLE_SORTING", "true");
			table.setRowSelectionInterval(newViewOfSelectedRow, newViewOfSelectedRow);
			table.putClientProperty("TABLE_SORTING", "false");
		}
	}
}
