/*
 * Abstract base for the outcome of syncing one source item against one target item under a
 * SyncOutcome code. All three values are set once by the constructor, stored as given even when
 * null, and read only through the getters.
 */
package com.tf.filemanager.sync.result;

public abstract class SyncResult {
    private SyncResultItem source;
    private SyncResultItem target;
    private SyncOutcome code;
 
    public SyncResult(SyncResultItem source, SyncResultItem target, SyncOutcome code) {
        this.target = target;
        this.source = source;
        this.code = code;
    }
    
    public SyncResultItem getTarget() {
        return this.target;
    }
    
    public SyncOutcome getCode() {
        return this.code;
    }
    
    /**
     * @return the source of synchronization
     */
    public SyncResultItem getSource() {
        return this.source;
    }
    
}
