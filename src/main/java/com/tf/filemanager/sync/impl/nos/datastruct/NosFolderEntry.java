package com.tf.filemanager.sync.impl.nos.datastruct;

/**
 * A folder of a NOS sync list; the root of a list is one too.
 */
public class NosFolderEntry extends NosEntry {

	public boolean isDirectory() {
		return true;
	}

	public boolean hasNoTimestamp() {
		return timestamp == null || timestamp.length() == 0;
	}
}
