package com.tf.filemanager.sync.result;

/**
 * The folder could not be made locally (LOCAL_CANT_CREATE_FOLDER).
 */
public class LocalFolderErrorResult extends SyncErrorResult {
    public LocalFolderErrorResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
