/*
 * Named result with state fixed to ResultState.ERROR that keeps the constructor's exception as
 * given, null included, for getError.
 */
package com.tf.filemanager.sync.result;

public class ErrorResult extends NamedCodedResult {
    private Exception error;

    public ErrorResult(SyncResultItem item, String name, Exception error) {
        super(item, name, ResultState.ERROR);
        this.error = error;
    }

    public Exception getError() {
        return this.error;
    }
}
