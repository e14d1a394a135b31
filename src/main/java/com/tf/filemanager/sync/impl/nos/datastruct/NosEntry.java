package com.tf.filemanager.sync.impl.nos.datastruct;

/**
 * A NOS entry with the details the server shows about it (created, modified, size, editor).
 */
public abstract class NosEntry extends NosSyncEntry {

	protected String created;
	protected String modified;
	protected String size;
	protected String editor;

	public String getCreated() {
		return created;
	}

	public String getModified() {
		return modified;
	}

	public String getSize() {
		return size;
	}

	public String getEditor() {
		return editor;
	}

	public void setDetails(String created, String modified, String size, String editor) {
		this.created = created;
		this.modified = modified;
		this.size = size;
		this.editor = editor;
	}
}
