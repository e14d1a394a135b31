package com.tf.filemanager.sync.result;

/**
 * The item's name clashes with another on the other side.
 */
public class FilenameConflictResult extends SyncErrorResult {
    public FilenameConflictResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
