package com.tf.filemanager.sync.result;

/**
 * The item changed on both sides (SyncResultType.CONFLICT); shown as an issue.
 */
public class ConflictResult extends HandleResult {
    public ConflictResult(SyncResultItem item) {
        super(item);
    }
}
