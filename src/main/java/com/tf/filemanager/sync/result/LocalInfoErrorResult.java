package com.tf.filemanager.sync.result;

/**
 * The local sync list could not be updated after the transfer.
 */
public class LocalInfoErrorResult extends SyncErrorResult {
    public LocalInfoErrorResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
