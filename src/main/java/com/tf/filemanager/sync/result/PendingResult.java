/*
 * Represents a pending item result, passing the item and null to SyncErrorResult.
 */
package com.tf.filemanager.sync.result;

/**
 * pending 된 경우.
 */
public class PendingResult extends SyncErrorResult {

    public PendingResult(SyncResultItem item) {

        super(item, null);
    }

}
