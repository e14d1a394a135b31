/*
 * Table row wrapping a HandlePairResult and a hidden flag. RowComparator orders equal rows by the
 * handle's name, or by its fallback name when that is null.
 */
package com.tf.filemanager.ui.model;

import com.tf.filemanager.sync.result.HandlePairResult;

public class ResultItem implements Hideable {
	private HandlePairResult result;

	private boolean hidden;

	public void setResult(HandlePairResult result) {
		this.result = result;
	}

	public HandlePairResult getResult() {
		return result;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isVisible() {
		return !hidden;
	}
}
