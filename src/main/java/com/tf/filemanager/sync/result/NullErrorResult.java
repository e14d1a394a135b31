package com.tf.filemanager.sync.result;

/**
 * Exception result whose cause is always null.
 */
public class NullErrorResult extends ExceptionResult2 {
    public NullErrorResult(SyncResultItem item) {
        super(item, null);
    }
}
