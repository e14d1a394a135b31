/*
 * Choice result for one item with status SyncStatus.ERROR, carrying the exception getCause returns
 * as given.
 */
package com.tf.filemanager.sync.result;

public class ExceptionResult extends ChoiceResult {
    private Exception cause;

    public ExceptionResult(SyncResultItem item, Exception cause) {
        super(item, SyncStatus.ERROR);
        this.cause = cause;
    }

    public Exception getCause() {
        return this.cause;
    }
}
