/*
 * Source–target sync result that also keeps a path string; the outcome comes from the caller or
 * from subclasses such as the locked-file results.
 */
package com.tf.filemanager.sync.result;

public class PathSyncResult extends BaseSyncResult {
    protected String path;

    public PathSyncResult(SyncResultItem source, SyncResultItem target, String path, SyncOutcome code) {
        super(source, target, code);
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
