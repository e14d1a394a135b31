/*
 * SyncErrorResult for an item alone; getCause returns null unless reassigned.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResultF extends SyncErrorResult {
    public NullErrorResultF(SyncResultItem item) {
        super(item, null);
    }
}
