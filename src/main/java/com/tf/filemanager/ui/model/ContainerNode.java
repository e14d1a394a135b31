/*
 * Tree node grouping ResultItem children in a Vector created at construction. Adding and reading
 * children lock on the node.
 */
package com.tf.filemanager.ui.model;

import java.util.Vector;

/**
 * Folder가 아닌 Container Folder 형태
 */
public class ContainerNode extends BaseNode {
	public ContainerNode(String name, NodeType type) {
		super(name, type);
		
		children = new Vector();
	}
	
	public synchronized void addChild(ResultItem child) {
		children.add(child);
	}
	
	@Override
	public synchronized Vector getChildren() {
		// Returns the same Vector, not a copy, so iteration outside this lock can see later adds.
		return children;
	}
	
	@Override
	public String toString() {
		return getName();
	}
}
