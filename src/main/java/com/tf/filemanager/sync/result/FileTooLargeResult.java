package com.tf.filemanager.sync.result;

/**
 * The file is larger than the allowed size (FILE_TOO_LARGE).
 */
public class FileTooLargeResult extends SyncErrorResult {
    public FileTooLargeResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
