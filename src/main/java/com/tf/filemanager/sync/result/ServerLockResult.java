package com.tf.filemanager.sync.result;

/**
 * The item is locked on the server (SERVER_FILE_LOCKED).
 */
public class ServerLockResult extends HandleExceptionResult {
    public ServerLockResult(SyncResultItem item) {
        super(item);
    }
}
