package com.tf.filemanager.sync.result;

/**
 * Exception result whose cause is always null.
 */
public class NullErrorResultD extends ExceptionResult2 {
    public NullErrorResultD(SyncResultItem item) {
        super(item, null);
    }
}
