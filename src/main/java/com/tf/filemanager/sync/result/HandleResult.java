/*
 * Concrete HandleExceptionResult that only forwards the item to its superclass.
 */
package com.tf.filemanager.sync.result;

public class HandleResult extends HandleExceptionResult {
    public HandleResult(SyncResultItem item) {
        super(item);
    }
}
