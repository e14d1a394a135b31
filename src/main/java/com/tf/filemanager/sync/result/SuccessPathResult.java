/*
 * RenameResult for an item and name with state fixed to ResultState.SUCCESS.
 */
package com.tf.filemanager.sync.result;

public class SuccessPathResult extends RenameResult {
    public SuccessPathResult(SyncResultItem item, String name) {
        super(item, name, ResultState.SUCCESS);
    }
}
