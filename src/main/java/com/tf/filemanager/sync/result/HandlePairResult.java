package com.tf.filemanager.sync.result;

/**
 * Wraps one item. The primary and secondary actions are read from that item on each call, so a
 * null item fails there.
 */
public abstract class HandlePairResult {
    private SyncResultItem handle;

    public HandlePairResult(SyncResultItem handle) {
        this.handle = handle;
    }

    public SyncResultItem getHandle() {
        return this.handle;
    }

    public SyncAction getPrimary() {
        return this.handle.getPrimaryAction();
    }

    public SyncAction getSecondary() {
        return this.handle.getSecondaryAction();
    }
}
