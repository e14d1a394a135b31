/*
 * HandleExceptionResult subclass that forwards its item and adds no state.
 */
package com.tf.filemanager.sync.result;

public class SyncCancelledResult extends HandleExceptionResult {
    public SyncCancelledResult(SyncResultItem item) {
        super(item);
    }
}
