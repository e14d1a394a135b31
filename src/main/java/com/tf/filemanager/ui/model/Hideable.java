/*
 * Rows that can be hidden; FileItem and ResultItem return !isHidden from isVisible.
 */
package com.tf.filemanager.ui.model;

public interface Hideable {

	public boolean isHidden();

	public boolean isVisible();


}
