/*
 * SyncErrorResult for one item, constructed with no cause, null stored.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResultC extends SyncErrorResult {
    public NullErrorResultC(SyncResultItem item) {
        super(item, null);
    }
}
