package com.tf.filemanager.sync.result;

/**
 * A general sync error of one item, with its cause.
 */
public class GeneralErrorResult extends SyncErrorResult {
    public GeneralErrorResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
