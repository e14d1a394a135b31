package com.tf.filemanager.ui.model;

/**
 * A datastructure storing a pair of integers.
 * This is used as helper structure when sorting columns.
 */
class IntPair {
	/**
	 * first is the model column index and second the sort status; RowComparator reverses results
	 * only when second is -1.
	 */
	private int first, second;

	public IntPair(int f, int s) {
		first = f;
		second = s;
	}

	static int getFirst(IntPair p) {
		return p.first;
	}

	static int getSecond(IntPair p) {
		return p.second;
	}
}
