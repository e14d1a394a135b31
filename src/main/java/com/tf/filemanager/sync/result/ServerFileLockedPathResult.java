/*
 * Source–target result keeping a path, with its outcome fixed to SyncOutcome.SERVER_FILE_LOCKED.
 */
package com.tf.filemanager.sync.result;

public class ServerFileLockedPathResult extends PathSyncResult {
    public ServerFileLockedPathResult(SyncResultItem source, SyncResultItem target, String path) {
        super(source, target, path, SyncOutcome.SERVER_FILE_LOCKED);
    }
}
