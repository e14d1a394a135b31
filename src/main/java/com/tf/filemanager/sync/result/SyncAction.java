package com.tf.filemanager.sync.result;

/**
 * What happened to an item on one side (local or server) since the last sync.
 * ADD: present here but not in the cached list; NOT_EXISTS: absent here and not in the cached
 * list; REMOVE: in the cached list but gone here; CHANGE: modified; NOT_CHANGE: unmodified.
 */
public enum SyncAction implements ChangeType {
    ADD, CHANGE, NOT_CHANGE, REMOVE, NOT_EXISTS
}
