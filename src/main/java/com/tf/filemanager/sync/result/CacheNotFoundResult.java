/*
 * Source–target sync result whose only constructor fixes the outcome to
 * SyncOutcome.COULD_NOT_FOUND_CACHE_FILE.
 */
package com.tf.filemanager.sync.result;

public class CacheNotFoundResult extends BaseSyncResult {
    public CacheNotFoundResult(SyncResultItem source, SyncResultItem target) {
        super(source, target, SyncOutcome.COULD_NOT_FOUND_CACHE_FILE);
    }

}
