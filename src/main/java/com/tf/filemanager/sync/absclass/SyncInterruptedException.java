package com.tf.filemanager.sync.absclass;

/**
 * A running job was cancelled because its thread was interrupted.
 */
public class SyncInterruptedException extends Exception {

    public SyncInterruptedException(String message) {
        super(message);
    }
}
