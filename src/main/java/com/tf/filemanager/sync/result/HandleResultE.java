/*
 * HandleResultD subclass that adds no state and only forwards the item.
 */
package com.tf.filemanager.sync.result;

public class HandleResultE extends HandleResultD {
    public HandleResultE(SyncResultItem item) {
        super(item);
    }
}
