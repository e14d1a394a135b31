/*
 * Represents an aborted item result, passing the item and null to SyncErrorResult.
 */
package com.tf.filemanager.sync.result;

/**
 * 중단된 경우.
 */
public class AbortedResult extends SyncErrorResult {

    public AbortedResult(SyncResultItem item) {

        super(item, null);
    }

}
