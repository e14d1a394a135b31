/*
 * Wraps one SyncResultItem as the handle; the local and server actions are read from the item's
 * primary and secondary actions on every call.
 */
package com.tf.filemanager.sync.result;

public abstract class HandlePairResult {
    private SyncResultItem item;

    public HandlePairResult(SyncResultItem item) {
        this.item = item;
    }

    public SyncResultItem getHandle() {
        return this.item;
    }

    /**
     * A null item is stored without complaint but makes both action getters throw
     * NullPointerException.
     */
    public SyncAction getLocalAction() {
        return this.item.getPrimaryAction();
    }

    public SyncAction getServerAction() {
        return this.item.getSecondaryAction();
    }
}
