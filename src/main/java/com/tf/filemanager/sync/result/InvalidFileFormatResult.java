package com.tf.filemanager.sync.result;

/**
 * The item's file type is not allowed (FILEEXT_INVALID).
 */
public class InvalidFileFormatResult extends SyncErrorResult {
    public InvalidFileFormatResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
