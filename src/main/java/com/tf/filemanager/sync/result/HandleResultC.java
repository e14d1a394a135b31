/*
 * HandleResult subclass with no members of its own; the item is forwarded.
 */
package com.tf.filemanager.sync.result;

public class HandleResultC extends HandleResult {
    public HandleResultC(SyncResultItem item) {
        super(item);
    }
}
