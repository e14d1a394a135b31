package com.tf.filemanager.sync.impl.nos.datastruct;

import com.tf.filemanager.sync.absclass.SyncEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a NOS sync list. Its server path is its name and the key both lists are matched
 * by; an entry of the local list also holds the local path and the local time of the last sync.
 */
public abstract class NosSyncEntry extends SyncEntry {

	protected String path;
	protected String timestamp;
	protected String version;
	protected String localPath;
	protected String localTimestamp;
	protected List children = new ArrayList();

	public String getName() {
		return path;
	}

	public String getPath() {
		return path;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getVersion() {
		return version;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getLocalTimestamp() {
		return localTimestamp;
	}

	public List getChildren() {
		return children;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setLocalTimestamp(String localTimestamp) {
		this.localTimestamp = localTimestamp;
	}

	public void addChild(NosSyncEntry child) {
		child.parent = this;
		children.add(child);
	}
}
