package com.tf.filemanager.sync.result;

/**
 * The folder could not be made on the server, or its name is taken there.
 */
public class ServerFolderError extends OperationResult {
    public ServerFolderError(SyncResultItem parentItem, String folderName) {
        super(parentItem, folderName, ResultCode.ALREADY_EXISTS_SERVER_FILENAME);
    }
}
