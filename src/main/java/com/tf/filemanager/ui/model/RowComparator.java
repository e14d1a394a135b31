package com.tf.filemanager.ui.model;

import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.sync.result.SyncResultItem;

import java.util.Iterator;

/**
 * This Comparable is used to sort the rows of the table
 */
class RowComparator implements Comparable {
	/**
	 * index is a model row; rows are compared by the values in their model rows.
	 */
	private int index;

	final FileTableModel	owner;

	public RowComparator(final FileTableModel owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public int compareTo(Object o) {
		int row1Index = index;
		int row2Index = ((RowComparator) o).index;
	
		// Go down list of column comparators until an inequality is discovered
		for (Iterator i = FileTableModel.getSortingColumns(owner).iterator(); i.hasNext();) {
			IntPair p = (IntPair) i.next();
			int column = IntPair.getFirst(p);
			Object o1 = null;
			Object o2 = null;
			int result = 0;
	
			o1 = owner.getValueAt(row1Index, column);
			o2 = owner.getValueAt(row2Index, column);
	
			Hideable hideable1 = (Hideable) owner.getRow(row1Index);
			Hideable hideable2 = (Hideable) owner.getRow(row2Index);
	
			boolean isHide1 = hideable1.isHidden();
			boolean isHide2 = hideable2.isHidden();
	
			if ((isHide1 && isHide2) || (!isHide1 && !isHide2)) {
				// 둘다 hide 이면서 0 || 둘다 Visible 이면서 0
				if (o1 == null && o2 == null) {
					result = 0;
				} else if (o1 == null) { // Define null less than everything.
					result = -1;
				} else if (o2 == null) {
					result = 1;
				} else {
					// Nulls are handled above, so the column comparator only sees non-null values.
					result = owner.getComparator(column).compare(o1, o2);
				}
	
				if (result != 0) {
					// Direction reverses value comparisons only; the hidden-first rule and the
					// name tie-break are never reversed.
					if (IntPair.getSecond(p) == -1)
						result = -result;
					return result;
				}
			} else {
				// A hidden row always sorts before a visible one, whatever the sort direction.
				if (isHide1 && !isHide2) {
					result = -1;
				} else if (!isHide1 && isHide2) {
					result = 1;
				}
	
				if (result != 0) {
					return result;
				}
			}
	
			// Equal values on a sorting column are settled here by name, so later sorting columns
			// are never consulted.
			if (result == 0) { // 이름순으로 비교한다.
				String name1 = null;
				String name2 = null;
	
				if (hideable1 instanceof FileItem && hideable2 instanceof FileItem) {
					FileItem item1 = (FileItem) hideable1;
					FileItem item2 = (FileItem) hideable2;
	
					name1 = item1.getName();
					name2 = item2.getName();
				} else if (hideable1 instanceof ResultItem && hideable2 instanceof ResultItem) {
					ResultItem item1 = (ResultItem) hideable1;
					ResultItem item2 = (ResultItem) hideable2;
	
					
					HandlePairResult result1 = item1.getResult();
					HandlePairResult result2 = item2.getResult();
	
					SyncResultItem handle1 = result1.getHandle();
					SyncResultItem handle2 = result2.getHandle();
	
					name1 = handle1.getName();
	
					if (name1 == null) {
						// A ResultItem whose handle has no name falls back to getFallbackName.
						name1 = handle1.getFallbackName();
					}
	
					name2 = handle2.getName();
	
					if (name2 == null) {
						name2 = handle2.getFallbackName();
					}
				}
	
				// A null name sorts first; two null names are equal. Rows of different item types
				// leave both names null.
				if (name1 == null) {
					return name2 == null ? 0 : -1;
	
				}
	
				if (name2 == null) {
					return 1;
				}
	
				return name1.compareTo(name2);
			}
		}
	
		return 0;
	} // End of public int compareTo(Object o)

	static int getIndex(RowComparator rc) {
		return rc.index;
	}
}
