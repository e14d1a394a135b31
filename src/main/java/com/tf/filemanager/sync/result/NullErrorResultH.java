/*
 * SyncErrorResult subclass that forwards the item and a null cause.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResultH extends SyncErrorResult {
    public NullErrorResultH(SyncResultItem item) {
        super(item, null);
    }
}
