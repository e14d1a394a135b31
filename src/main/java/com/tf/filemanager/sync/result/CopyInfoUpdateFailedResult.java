/*
 * A copy or move result whose outcome is fixed: the local info file could not be updated. It keeps
 * both items.
 */
package com.tf.filemanager.sync.result;

/**
 * Result whose outcome is always LOCAL_CANT_UPDATE_INFO_FILE.
 */
public class CopyInfoUpdateFailedResult extends BaseSyncResult {
    public CopyInfoUpdateFailedResult(SyncResultItem source, SyncResultItem target) {
        super(source, target, SyncOutcome.LOCAL_CANT_UPDATE_INFO_FILE);
    }
}
