/*
 * Forwards model change events to FileTableModel's own listeners, adjusted for the current sort. A
 * header change cancels sorting. A one-row change in an unsorted column is remapped to its view
 * row. Any other change drops the cached sort state and fires a full data change.
 */
package com.tf.filemanager.ui.model;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * 테이블 모델의 변경 이벤트를 정렬 상태에 맞게 다시 전달한다.
 */
class TableChangeListener implements TableModelListener {

	private final FileTableModel	owner;

	TableChangeListener(final FileTableModel owner) {
		this.owner = owner;
	}

	public void tableChanged(TableModelEvent e) {
		if (owner.isSorting()) {
			if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
				owner.cancelSorting();
				owner.fireTableChanged(e);
			} else {
				int column = e.getColumn();
	
				// 정렬되지 않은 컬럼의 한 행만 바뀐 경우 해당 행만 갱신한다.
				if ((e.getFirstRow() == e.getLastRow()) && (column != TableModelEvent.ALL_COLUMNS) && (owner.getSortingStatus(column) == 0)
						&& (FileTableModel.getCachedModelToView(owner) != null)) {
					// Maps the model row to its view row; model row 4 shown at view row 1 fires an
					// update for row 1.
					int viewIndex = FileTableModel.getModelToView(owner)[e.getFirstRow()];
	
					owner.fireTableChanged(new TableModelEvent(owner, viewIndex, viewIndex, column, e.getType()));
				} else {
					// A change to a sorted column or to several rows can reorder rows, so the
					// cached mapping is discarded.
					owner.clearSortingState();
					owner.fireTableDataChanged();
				}
			}
		} else {
			owner.clearSortingState();
			owner.fireTableChanged(e);
		}
	}
}
