package com.tf.filemanager.sync.impl.smb.datastruct.synclist;

import java.util.ArrayList;
import java.util.List;

/**
 * The flat list of every entry (files and folders) of a sync list, parents before children.
 */
public class SyncListIndex {

	private List entries;

	public SyncListIndex(List entries) {
		this.entries = entries;
	}

	/** A fresh copy, which the caller may change. */
	public List getEntries() {
		return new ArrayList(entries);
	}
}
