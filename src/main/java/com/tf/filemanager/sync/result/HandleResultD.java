/*
 * HandleExceptionResult subclass that only forwards its item, beside HandleResult.
 */
package com.tf.filemanager.sync.result;

public class HandleResultD extends HandleExceptionResult {
    public HandleResultD(SyncResultItem item) {
        super(item);
    }
}
