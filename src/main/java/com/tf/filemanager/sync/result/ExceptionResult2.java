package com.tf.filemanager.sync.result;

/**
 * Keeps its cause in its own field, and getCause returns that field, not the inherited one.
 */
public class ExceptionResult2 extends HandleExceptionResult {
    protected Exception cause2;

    public ExceptionResult2(SyncResultItem item, Exception cause) {
        super(item);
        this.cause2 = cause;
    }

    public Exception getCause() {
        return this.cause2;
    }
}
