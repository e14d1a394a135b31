package com.tf.filemanager.sync.result;

/**
 * Exception result whose cause is always null.
 */
public class NullErrorResultE extends ExceptionResult2 {
    public NullErrorResultE(SyncResultItem item) {
        super(item, null);
    }
}
