package com.tf.filemanager.sync.cachehandler;

import com.tf.filemanager.sync.absclass.SyncContext;

/**
 * Cache validator of the SMB file cache that works with the sync config.
 */
public class DisconnectionValidator {

    private SyncContext syncContext;

    public DisconnectionValidator(SyncContext syncContext) {
        this.syncContext = syncContext;
    }
}
