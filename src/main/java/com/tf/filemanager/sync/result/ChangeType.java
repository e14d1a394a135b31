package com.tf.filemanager.sync.result;

/**
 * Other name of SyncAction, as the issue panels read it; the constants are SyncAction's.
 */
public interface ChangeType {
    SyncAction ADD = SyncAction.ADD;
    SyncAction CHANGE = SyncAction.CHANGE;
    SyncAction REMOVE = SyncAction.REMOVE;
}
