/*
 * Labelled choice result for a path and item, status SyncStatus.LOCAL_FILE_LOCKED.
 */
package com.tf.filemanager.sync.result;

public class LocalFileLockedError extends LabeledChoiceResult {
    public LocalFileLockedError(String path, SyncResultItem item) {
        super(path, item, SyncStatus.LOCAL_FILE_LOCKED);
    }
}
