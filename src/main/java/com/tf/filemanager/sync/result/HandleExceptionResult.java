/*
 * Abstract HandlePairResult that adds a protected cause field for its subclasses.
 */
package com.tf.filemanager.sync.result;

public abstract class HandleExceptionResult extends HandlePairResult {
    protected Exception cause;

    public HandleExceptionResult(SyncResultItem item) {
        super(item);
    }
}
