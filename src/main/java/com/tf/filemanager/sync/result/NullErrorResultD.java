/*
 * SyncErrorResult taking only an item; its stored cause begins null.
 */
package com.tf.filemanager.sync.result;

public class NullErrorResultD extends SyncErrorResult {
    public NullErrorResultD(SyncResultItem item) {
        super(item, null);
    }
}
