/*
 * Records a failed copy or move between two items, fixing the outcome to SyncOutcome.ERROR and
 * keeping the exception that getError returns.
 */
package com.tf.filemanager.sync.result;

public class CopyMoveErrorResult extends BaseSyncResult {
    private Exception error;

    public CopyMoveErrorResult(SyncResultItem source, SyncResultItem target, Exception error) {
        super(source, target, SyncOutcome.ERROR);
        this.error = error;
    }

    public Exception getError() {
        return this.error;
    }
}
