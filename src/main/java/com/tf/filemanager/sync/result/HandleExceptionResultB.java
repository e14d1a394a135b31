package com.tf.filemanager.sync.result;

/**
 * Handle exception result that carries only the item.
 */
public class HandleExceptionResultB extends HandleExceptionResult {
    public HandleExceptionResultB(SyncResultItem item) {
        super(item);
    }
}
