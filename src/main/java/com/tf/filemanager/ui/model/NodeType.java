package com.tf.filemanager.ui.model;

/**
 * Kind of a folder-tree node: the webtop root, a folder under it, or the sync-issue container.
 */
public enum NodeType {
	WEBTOP, FOLDER, ISSUE
}
