/*
 * Item result storing the given cause in its own protected error field; getCause returns it
 * unchanged, null included.
 */
package com.tf.filemanager.sync.result;

public class SyncErrorResult extends HandleExceptionResult {
    protected Exception error;

    public SyncErrorResult(SyncResultItem item, Exception cause) {
        super(item);
        this.error = cause;
    }

    public Exception getCause() {
        return this.error;
    }
}
