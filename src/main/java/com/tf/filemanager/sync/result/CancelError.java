/*
 * Named result for one item with its code fixed to ResultCode.CANCEL.
 */
package com.tf.filemanager.sync.result;

public class CancelError extends NamedCodeResult {
    public CancelError(SyncResultItem item, String name) {
        super(item, name, ResultCode.CANCEL);
    }
}
