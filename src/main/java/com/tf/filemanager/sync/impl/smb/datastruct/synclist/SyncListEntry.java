package com.tf.filemanager.sync.impl.smb.datastruct.synclist;

import com.tf.filemanager.sync.absclass.SyncEntry;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One file or folder of an SMB sync list. The server list fills the server fields; the local list
 * also keeps the local path and the local file's time at the last sync. Times are decimal
 * milliseconds.
 */
public class SyncListEntry extends SyncEntry {

	/** The last editor of an entry. */
	public static class Editor {
		private String name;

		public Editor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private String name;
	private String path;
	private boolean folder;
	private String size;
	private String created;
	private String modified;
	private String editor;
	private String localPath;
	private String localModified;
	private List children = new ArrayList();

	public SyncListEntry(String name, String path, boolean folder, String size, String created, String modified, String editor) {
		this.name = name;
		this.path = path;
		this.folder = folder;
		this.size = size;
		this.created = created;
		this.modified = modified;
		this.editor = editor;
	}

	/** A copy without parent and children, for another list. */
	public SyncListEntry copy() {
		SyncListEntry e = new SyncListEntry(name, path, folder, size, created, modified, editor);
		e.setLocal(localPath, localModified);
		return e;
	}

	public void setLocal(String localPath, String localModifiedTime) {
		this.localPath = localPath;
		this.localModified = localModifiedTime;
	}

	void setParent(SyncEntry parent) {
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	/** The address as a URL. */
	public URL getLocation() {
		try {
			return new URL(path);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public boolean isDirectory() {
		return folder;
	}

	public String getSize() {
		return size;
	}

	public String getCreated() {
		return created;
	}

	public String getTimestamp() {
		return modified;
	}

	public Editor getEditor() {
		return new Editor(editor);
	}

	public String getLocalPath() {
		return localPath;
	}

	/** The local file's time at the last sync (local list only). */
	public String getLocalModifiedTime() {
		return localModified;
	}

	public List getChildren() {
		return children;
	}
}
