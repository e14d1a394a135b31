/*
 * AbortedResult subclass that forwards its item and declares nothing else.
 */
package com.tf.filemanager.sync.result;

public class SkippedResult extends AbortedResult {
    public SkippedResult(SyncResultItem item) {
        super(item);
    }
}
