/*
 * Labelled choice result for a path and item, status SyncStatus.SERVER_FILE_LOCKED.
 */
package com.tf.filemanager.sync.result;

public class ServerFileLockedError extends LabeledChoiceResult {
    public ServerFileLockedError(String path, SyncResultItem item) {
        super(path, item, SyncStatus.SERVER_FILE_LOCKED);
    }
}
