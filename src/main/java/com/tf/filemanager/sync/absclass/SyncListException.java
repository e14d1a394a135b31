package com.tf.filemanager.sync.absclass;

/**
 * A sync list could not be fetched or parsed.
 */
public class SyncListException extends Exception {

    public SyncListException() {
        super();
    }
}
