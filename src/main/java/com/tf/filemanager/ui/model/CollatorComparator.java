/*
 * Compares with the default-locale Collator, whose Object compare accepts only Strings and throws
 * ClassCastException otherwise.
 */
package com.tf.filemanager.ui.model;

import java.text.Collator;
import java.util.Comparator;

class CollatorComparator implements Comparator {

	public int compare(Object one, Object another) {
		return Collator.getInstance().compare(one, another);
	}
}
