/*
 * Wraps one table model, set by setDataModel, and answers row-based calls by turning the view row
 * into a model row through getModelRow. Sort keys live in sortingColumns and are changed by
 * setSortingStatus or cancelSorting; either change drops the cached row maps and fires a data
 * change. The view-to-model array is built lazily by sorting one RowComparator per model row. The
 * model-to-view array is derived from it on demand, so the two are always cleared together.
 */
package com.tf.filemanager.ui.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Sorting view over a DataModel (a FileDataModel or ResultDataModel). A header click sorts by that
 * column; the view keeps a view-to-model row map built from RowComparator objects.
 */
public class FileTableModel extends AbstractTableModel implements DataModel {

	/**
	 * getComparator picks TIME_COMPARATOR for the last column, COLLATOR for columns whose class is
	 * String, and STRING_COLLATOR for the rest; one instance of each serves every table.
	 */
	private static final Comparator COLLATOR = new CollatorComparator();
	private static final Comparator STRING_COLLATOR = new StringCollatorComparator();
	private static final Comparator TIME_COMPARATOR = new TimeComparator();

	private TableModel tableModel;

	private JTableHeader tableHeader;

	/**
	 * Kept as fields so that the same listener objects can be removed when the header or the data
	 * model is replaced.
	 */
	private ColumnHeaderListener mouseListener = new ColumnHeaderListener(this);

	private TableChangeListener tableModelListener = new TableChangeListener(this);

	/** IntPair(column, status) in priority order. */
	private List sortingColumns = new ArrayList();

	/**
	 * Null until first needed and after clearSortingState; entry v holds the model row shown at
	 * view row v.
	 */
	private RowComparator[] viewToModel;

	/**
	 * Inverse of viewToModel and built only from it: modelToView[m] is the view row of model row
	 * m.
	 */
	private int[] modelToView;

	/**
	 * True while the view order is computed: RowComparator reads rows by model index then, so no
	 * mapping applies.
	 */
	private boolean computing;

	public FileTableModel() {
	}

	/**
	 * The data model must not be null, because the listener is added without a check. Sort keys
	 * survive the swap, but both row maps are dropped because the row count may differ.
	 */
	public void setDataModel(DataModel dataModel) {
		if (tableModel != null) {
			tableModel.removeTableModelListener(tableModelListener);
		}
		tableModel = (TableModel) dataModel;
		tableModel.addTableModelListener(tableModelListener);
		clearSortingState();
		fireTableStructureChanged();
	}

	public void setTableHeader(JTableHeader header) {
		if (tableHeader != null) {
			tableHeader.removeMouseListener(mouseListener);
		}
		tableHeader = header;
		if (tableHeader != null) {
			tableHeader.addMouseListener(mouseListener);
			tableHeader.setDefaultRenderer(new ColumnCellRenderer(this, tableHeader.getDefaultRenderer()));
		}
	}

	/** Starts unsorted. */
	public void initialize() {
		sortingColumns.clear();
		clearSortingState();
	}

	public TableModel getBaseModel() {
		return tableModel;
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	public boolean isSorting() {
		return sortingColumns.size() != 0;
	}

	public int getSortingStatus(int column) {
		for (Iterator i = sortingColumns.iterator(); i.hasNext();) {
			IntPair p = (IntPair) i.next();
			if (IntPair.getFirst(p) == column) {
				return IntPair.getSecond(p);
			}
		}
		return 0;
	}

	public int getSortOrder(int column) {
		return getSortingStatus(column);
	}

	/**
	 * The column's old entry is removed and the new one appended, so a re-sorted column moves to
	 * the lowest priority. For example, [(2,1),(0,-1)] with setSortingStatus(2,-1) gives
	 * [(0,-1),(2,-1)]. Status 0 only removes the entry.
	 */
	public void setSortingStatus(int column, int status) {
		for (Iterator i = sortingColumns.iterator(); i.hasNext();) {
			if (IntPair.getFirst((IntPair) i.next()) == column) {
				i.remove();
			}
		}
		if (status != 0) {
			sortingColumns.add(new IntPair(column, status));
		}
		sortingStatusChanged();
	}

	public void cancelSorting() {
		sortingColumns.clear();
		sortingStatusChanged();
	}

	/**
	 * The maps are cleared before the event, so listeners that read rows during it get the new
	 * order.
	 */
	private void sortingStatusChanged() {
		clearSortingState();
		fireTableDataChanged();
		if (tableHeader != null) {
			tableHeader.repaint();
		}
	}

	public void clearSortingState() {
		viewToModel = null;
		modelToView = null;
	}

	/** Arrow for a sorted column, smaller for lower priorities; null when unsorted. */
	public Icon getHeaderIcon(int column, int size) {
		for (int i = 0; i < sortingColumns.size(); i++) {
			IntPair p = (IntPair) sortingColumns.get(i);
			if (IntPair.getFirst(p) == column) {
				return new ArrowIcon(IntPair.getSecond(p) == -1, size, i);
			}
		}
		return null;
	}

	public Comparator getComparator(int column) {
		// the last column of both data models is the last edited time
		if (column == getColumnCount() - 1) {
			return TIME_COMPARATOR;
		}
		// FileDataModel and ResultDataModel inherit getColumnClass, which returns Object, so their
		// other columns get STRING_COLLATOR.
		if (tableModel.getColumnClass(column) == String.class) {
			return COLLATOR;
		}
		return STRING_COLLATOR;
	}

	private RowComparator[] getViewToModel() {
		if (viewToModel == null) {
			int count = tableModel.getRowCount();
			RowComparator[] rows = new RowComparator[count];
			for (int row = 0; row < count; row++) {
				rows[row] = new RowComparator(this, row);
			}
			if (isSorting()) {
				// While this flag is set, getModelRow returns its argument. A comparison that
				// reads values through this model therefore does not re-enter this build while
				// viewToModel is still null. The finally block clears the flag even if a
				// comparator throws.
				computing = true;
				try {
					Arrays.sort(rows);
				} finally {
					computing = false;
				}
			}
			viewToModel = rows;
		}
		return viewToModel;
	}

	/** View row to model row. */
	public int getModelRow(int viewRow) {
		if (computing) {
			return viewRow;
		}
		RowComparator[] rows = getViewToModel();
		// Rows outside the map, such as -1, pass through unchanged.
		if (viewRow < 0 || viewRow >= rows.length) {
			return viewRow;
		}
		return RowComparator.getIndex(rows[viewRow]);
	}

	/** Model row to view row. */
	public int toViewRow(int modelRow) {
		int[] map = getModelToView(this);
		if (modelRow < 0 || modelRow >= map.length) {
			return modelRow;
		}
		return map[modelRow];
	}

	static int[] getModelToView(FileTableModel model) {
		if (model.modelToView == null) {
			RowComparator[] rows = model.getViewToModel();
			int[] map = new int[rows.length];
			for (int i = 0; i < rows.length; i++) {
				// For example, a view order of model rows [2,0,1] gives modelToView [1,2,0].
				map[RowComparator.getIndex(rows[i])] = i;
			}
			model.modelToView = map;
		}
		return model.modelToView;
	}

	/**
	 * Returns the cached inverse map without building it, so the result may be null.
	 */
	static int[] getCachedModelToView(FileTableModel model) {
		return model.modelToView;
	}

	static List getSortingColumns(FileTableModel model) {
		return model.sortingColumns;
	}

	// TableModel

	public int getRowCount() {
		// Counts are 0 before setDataModel; the other delegating methods need a model to be set.
		return tableModel == null ? 0 : tableModel.getRowCount();
	}

	public int getColumnCount() {
		return tableModel == null ? 0 : tableModel.getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	@Override
	public Class getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(getModelRow(row), column);
	}

	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(getModelRow(row), column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		tableModel.setValueAt(value, getModelRow(row), column);
	}

	// DataModel

	public Object getRow(int row) {
		return ((DataModel) tableModel).getRow(getModelRow(row));
	}

	public void removeRow(int row) {
		((DataModel) tableModel).removeRow(getModelRow(row));
	}

	public void setData(Vector v) {
		((DataModel) tableModel).setData(v);
	}

	public void clear() {
		((DataModel) tableModel).clear();
	}
}
