/*
 * Choice result for one item with status SyncStatus.LOCAL_CANT_UPDATE_INFO_FILE.
 */
package com.tf.filemanager.sync.result;

public class LocalInfoUpdateError extends ChoiceResult {
    public LocalInfoUpdateError(SyncResultItem item) {
        super(item, SyncStatus.LOCAL_CANT_UPDATE_INFO_FILE);
    }
}
