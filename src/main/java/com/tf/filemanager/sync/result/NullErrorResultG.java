/*
 * SyncErrorResult built from just an item, leaving the cause null.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResultG extends SyncErrorResult {
    public NullErrorResultG(SyncResultItem item) {
        super(item, null);
    }
}
