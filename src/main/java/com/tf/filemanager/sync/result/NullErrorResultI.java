/*
 * SyncErrorResult with no cause argument; null is stored as the cause.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResultI extends SyncErrorResult {
    public NullErrorResultI(SyncResultItem item) {
        super(item, null);
    }
}
