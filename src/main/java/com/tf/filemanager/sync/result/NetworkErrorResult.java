package com.tf.filemanager.sync.result;

/**
 * The transfer failed on the network (SOCKET_*).
 */
public class NetworkErrorResult extends SyncErrorResult {
    public NetworkErrorResult(SyncResultItem item, Exception cause) {
        super(item, cause);
    }
}
