package com.tf.filemanager.sync.impl.nos.datastruct;

/**
 * A file of a NOS sync list.
 */
public class NosFileEntry extends NosEntry {

	public boolean isDirectory() {
		return false;
	}

	/** The online path shown for the file. */
	public String getRemotePath() {
		return path;
	}
}
