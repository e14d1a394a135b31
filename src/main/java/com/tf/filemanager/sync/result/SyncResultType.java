package com.tf.filemanager.sync.result;

/**
 * What the sync must do with an item, folded from its two actions (see SyncResultItem).
 */
public enum SyncResultType {
    DOWNLOAD, UPLOAD, CONFLICT, REMOVE, SUCCESS
}
