/*
 * Source–target sync result with its outcome fixed to SyncOutcome.CANCEL.
 */
package com.tf.filemanager.sync.result;

public class CancelledResult extends BaseSyncResult {
    public CancelledResult(SyncResultItem source, SyncResultItem target) {
        super(source, target, SyncOutcome.CANCEL);
    }

}
