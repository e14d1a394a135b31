package com.tf.filemanager.sync.result;

/**
 * Exception result whose cause is always null.
 */
public class NullErrorResultH extends ExceptionResult2 {
    public NullErrorResultH(SyncResultItem item) {
        super(item, null);
    }
}
