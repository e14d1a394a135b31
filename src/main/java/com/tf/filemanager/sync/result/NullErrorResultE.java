/*
 * SyncErrorResult variant whose single constructor passes null as the cause.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResultE extends SyncErrorResult {
    public NullErrorResultE(SyncResultItem item) {
        super(item, null);
    }
}
