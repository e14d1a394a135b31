/*
 * HandleResult subclass adding nothing beyond forwarding the item upward.
 */
package com.tf.filemanager.sync.result;

public class HandleResultB extends HandleResult {
    public HandleResultB(SyncResultItem item) {
        super(item);
    }
}
