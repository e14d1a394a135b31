/*
 * Source–target result that also keeps a path, its outcome fixed to SyncOutcome.LOCAL_FILE_LOCKED.
 */
package com.tf.filemanager.sync.result;

public class LocalFileLockedPathResult extends PathSyncResult {
    public LocalFileLockedPathResult(SyncResultItem source, SyncResultItem target, String path) {
        super(source, target, path, SyncOutcome.LOCAL_FILE_LOCKED);
    }
}
