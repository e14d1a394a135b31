/*
 * SyncErrorResult subclass passing its item and cause through unchanged.
 */
package com.tf.filemanager.sync.result;

public class NullCauseResult extends SyncErrorResult {
    public NullCauseResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
