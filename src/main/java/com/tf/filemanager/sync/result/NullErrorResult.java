/*
 * SyncErrorResult built with a null cause, so getCause starts out null.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResult extends SyncErrorResult {
    public NullErrorResult(SyncResultItem item) {
        super(item, null);
    }
}
