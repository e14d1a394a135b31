package com.tf.filemanager.sync.result;

/**
 * The item is locked locally (LOCAL_FILE_LOCKED).
 */
public class LocalLockResult extends HandleExceptionResult {
    public LocalLockResult(SyncResultItem item) {
        super(item);
    }
}
