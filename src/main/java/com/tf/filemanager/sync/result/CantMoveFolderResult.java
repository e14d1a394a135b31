/*
 * Source–target sync result with its outcome fixed to SyncOutcome.CANT_MOVE_FOLDER.
 */
package com.tf.filemanager.sync.result;

public class CantMoveFolderResult extends BaseSyncResult {
    public CantMoveFolderResult(SyncResultItem source, SyncResultItem target) {
        super(source, target, SyncOutcome.CANT_MOVE_FOLDER);
    }
}
