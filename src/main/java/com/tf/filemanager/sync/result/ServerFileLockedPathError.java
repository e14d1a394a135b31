/*
 * Named path result for an item with state fixed to ResultState.SERVER_FILE_LOCKED.
 */
package com.tf.filemanager.sync.result;

public class ServerFileLockedPathError extends NamedPathResult {
    public ServerFileLockedPathError(SyncResultItem item, String name, String path) {
        super(item, name, path, ResultState.SERVER_FILE_LOCKED);
    }
}
