package com.tf.filemanager.sync.impl.smb.datastruct.synclist;

import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.absclass.SyncListSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A whole SMB sync list: a tree under a root folder entry and a flat index. The tree is built from
 * the entries' paths: an entry lies in the folder entry whose path is its own up to the last "/".
 */
public class SyncListData extends SyncListSource {

	private SyncListEntry root = new SyncListEntry("", null, true, "0", "0", "0", null);
	private SyncListIndex index;

	public SyncListData(List entries) {
		List sorted = new ArrayList(entries);
		Collections.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				return ((SyncListEntry) a).getPath().compareTo(((SyncListEntry) b).getPath());
			}
		});
		Map folders = new HashMap();
		for (int i = 0; i < sorted.size(); i++) {
			SyncListEntry e = (SyncListEntry) sorted.get(i);
			String path = e.getPath();
			if (path.endsWith("/")) {
				path = path.substring(0, path.length() - 1);
			}
			int slash = path.lastIndexOf('/');
			SyncListEntry parent = slash < 0 ? null : (SyncListEntry) folders.get(path.substring(0, slash));
			e.setParent(parent);
			(parent == null ? root : parent).getChildren().add(e);
			if (e.isFolder()) {
				folders.put(path, e);
			}
		}
		index = new SyncListIndex(sorted);
	}

	public SyncEntry getRoot() {
		return root;
	}

	public SyncListIndex getIndex() {
		return index;
	}
}
