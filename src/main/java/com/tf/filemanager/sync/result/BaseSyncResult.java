/*
 * Abstract SyncResult forwarding source, target and a caller-chosen SyncOutcome unchanged to its
 * superclass.
 */
package com.tf.filemanager.sync.result;

public abstract class BaseSyncResult extends SyncResult {
    public BaseSyncResult(SyncResultItem source, SyncResultItem target, SyncOutcome code) {
        super(source, target, code);
    }
}
