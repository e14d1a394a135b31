/*
 * Tree node for a folder that holds FileItem children and an optional FileItem for the folder
 * itself. Its name may be a slash-separated path.
 */
package com.tf.filemanager.ui.model;

import java.util.Vector;

public class FolderNode extends BaseNode {
	
	private FileItem item;
	
	public FolderNode(String name, NodeType type) {
		super(name, type);
		
		children = new Vector();
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setItem(FileItem item) {
		this.item = item;
	}
	
	public FileItem getItem() {
		return item;
	}
	
	public void addChild(FileItem child) {
		children.add(child);
	}
	
	public void removeChild(FileItem child) {
		children.remove(child);
	}
	
	@Override
	public Vector getChildren() {
		return children;
	}
	
	@Override
	public String toString() {
		String ret = name;
		
		// A slash after the first character shows only the last segment: "docs/sub/a" shows "a",
		// but "/a" is shown whole.
		if(ret.indexOf("/") > 0) {
			String[] temp = ret.split("/");
			ret = temp[temp.length-1];
		}
		
		return ret;
	}
}
