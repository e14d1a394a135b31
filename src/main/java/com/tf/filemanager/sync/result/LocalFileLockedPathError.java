/*
 * Named path result for an item, its state fixed to ResultState.LOCAL_FILE_LOCKED.
 */
package com.tf.filemanager.sync.result;

public class LocalFileLockedPathError extends NamedPathResult {
    public LocalFileLockedPathError(SyncResultItem item, String name, String path) {
        super(item, name, path, ResultState.LOCAL_FILE_LOCKED);
    }
}
