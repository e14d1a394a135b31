package com.tf.filemanager.sync.result;

/**
 * The folder could not be made locally, or its name is taken there.
 */
public class FolderCreationError extends OperationResult {
    public FolderCreationError(SyncResultItem parentItem, String folderName) {
        super(parentItem, folderName, ResultCode.ALREADY_EXISTS_LOCAL_FILENAME);
    }
}
