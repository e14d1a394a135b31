/*
 * HandlePairResult subclass that forwards its item and adds nothing more.
 */
package com.tf.filemanager.sync.result;

public class SyncedResult extends HandlePairResult {
    public SyncedResult(SyncResultItem item) {
        super(item);
    }
}
