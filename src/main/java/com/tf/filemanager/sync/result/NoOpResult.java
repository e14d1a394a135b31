/*
 * AbortedResult subclass that forwards its item and adds nothing else.
 */
package com.tf.filemanager.sync.result;

public class NoOpResult extends AbortedResult {
    public NoOpResult(SyncResultItem item) {
        super(item);
    }
}
