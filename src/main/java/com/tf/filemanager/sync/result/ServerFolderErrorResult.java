package com.tf.filemanager.sync.result;

/**
 * The folder could not be made on the server (SERVER_CANT_CREATE_FOLDER).
 */
public class ServerFolderErrorResult extends SyncErrorResult {
    public ServerFolderErrorResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
