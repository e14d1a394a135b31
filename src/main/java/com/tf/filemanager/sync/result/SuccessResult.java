/*
 * Item choice result whose status is fixed to SyncStatus.SUCCESS.
 */
package com.tf.filemanager.sync.result;

public class SuccessResult extends ItemChoiceResult {
    public SuccessResult(SyncResultItem item) {
        super(item, SyncStatus.SUCCESS);
    }
}
