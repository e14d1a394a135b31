/*
 * Base tree node with a display name, a NodeType and a children Vector. Subclasses create the
 * Vector, and setChildren replaces it outright.
 */
package com.tf.filemanager.ui.model;

import java.util.Vector;

/**
 * 폴더구조의 기반이 되는 부모 Node이다.
 */
public abstract class BaseNode {
	protected String name;
	protected NodeType type;
	protected Vector children;

	public BaseNode(String name, NodeType type) {
		this.name = name;
		this.type = type;
	}
	
	public String getName() {
		return name;
	}

	public NodeType getType() {
		return type;
	}

	public Vector getChildren() {
		return children;
	}

	public void setChildren(Vector children) {
		this.children = children;
	}
}
