package com.tf.filemanager.sync.absclass;

/**
 * The sync engine could not be set up for a login.
 */
public class SyncException extends Exception {

    public SyncException(SyncErrorCode code) {
        super(String.valueOf(code));
    }
}
