package com.tf.filemanager.sync.impl.nos.datastruct;

import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.absclass.SyncListSource;

import java.util.Iterator;
import java.util.List;

/**
 * A parsed NOS sync list: the root folder entry, whose getEntries() is the flat list the diff
 * reads.
 */
public class SyncTree extends SyncListSource {

	private NosFolderEntry root;

	public SyncTree(NosFolderEntry root) {
		this.root = root;
	}

	public SyncEntry getRoot() {
		return root;
	}

	/** The entry with the given server path, or null. */
	public NosSyncEntry find(String path) {
		if (root == null || path == null) {
			return null;
		}
		List list = root.getEntries();
		for (Iterator it = list.iterator(); it.hasNext();) {
			NosSyncEntry e = (NosSyncEntry) it.next();
			if (path.equals(e.getName())) {
				return e;
			}
		}
		return null;
	}
}
