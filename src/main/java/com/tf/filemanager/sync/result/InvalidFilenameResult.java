package com.tf.filemanager.sync.result;

/**
 * The item's name is not allowed (FILENAME_INVALID).
 */
public class InvalidFilenameResult extends SyncErrorResult {
    public InvalidFilenameResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
