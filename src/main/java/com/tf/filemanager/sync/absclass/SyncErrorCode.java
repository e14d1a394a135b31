package com.tf.filemanager.sync.absclass;

/**
 * Reason a sync engine could not be set up.
 */
public enum SyncErrorCode {
    CANT_CREATE_CACHE_DIR
}
