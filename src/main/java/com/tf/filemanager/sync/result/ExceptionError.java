/*
 * Named result with code fixed to ResultCode.ERROR, keeping the triggering exception unchecked for
 * getError to return as passed.
 */
package com.tf.filemanager.sync.result;

public class ExceptionError extends NamedCodeResult {
    private Exception error;

    public ExceptionError(SyncResultItem item, String name, Exception error) {
        super(item, name, ResultCode.ERROR);
        this.error = error;
    }

    public Exception getError() {
        return this.error;
    }
}
