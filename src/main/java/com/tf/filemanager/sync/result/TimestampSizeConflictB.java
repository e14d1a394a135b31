/*
 * Concrete TimestampSizeResult forwarding the name, both sizes and both modification times
 * unchanged, so its outcome is ALREADY_EXISTS_FILENAME.
 */
package com.tf.filemanager.sync.result;

public class TimestampSizeConflictB extends TimestampSizeResult {
    public TimestampSizeConflictB(SyncResultItem source, SyncResultItem target, String name, long localSize, long localModified, long serverSize, long serverModified) {
        super(source, target, name, localSize, localModified, serverSize, serverModified);
    }
}
