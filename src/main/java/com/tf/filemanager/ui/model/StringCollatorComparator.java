/*
 * Compares any two objects by their toString() text under the default-locale Collator; a null
 * argument throws NullPointerException.
 */
package com.tf.filemanager.ui.model;

import java.text.Collator;
import java.util.Comparator;

class StringCollatorComparator implements Comparator {

	public int compare(Object one, Object another) {
		String str1 = one.toString();
		String str2 = another.toString();
		return Collator.getInstance().compare(str1, str2);
	}
}
