/*
 * Represents a deferred item result, passing the item and null to SyncErrorResult.
 */
package com.tf.filemanager.sync.result;

/**
 * deferred 된 경우.
 */
public class DeferredResult extends SyncErrorResult {

    public DeferredResult(SyncResultItem item) {

        super(item, null);
    }

}
