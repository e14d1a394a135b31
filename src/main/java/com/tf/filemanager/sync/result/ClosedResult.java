/*
 * Aborted result for the closed case, adding nothing beyond AbortedResult's construction.
 */
package com.tf.filemanager.sync.result;

/**
 * CLOSED 된 경우.
 */
public class ClosedResult extends AbortedResult {

    public ClosedResult(SyncResultItem item) {

        super(item);
    }

}
