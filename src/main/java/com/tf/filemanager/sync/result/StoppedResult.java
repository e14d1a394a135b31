/*
 * Aborted result for the stopped case, adding nothing beyond AbortedResult's construction.
 */
package com.tf.filemanager.sync.result;

/**
 * STOPPED 된 경우.
 */
public class StoppedResult extends AbortedResult {

    public StoppedResult(SyncResultItem item) {

        super(item);
    }

}
