/*
 * SyncErrorResult whose constructor always supplies a null cause for the item.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResultB extends SyncErrorResult {
    public NullErrorResultB(SyncResultItem item) {
        super(item, null);
    }
}
