/*
 * Base for choice results: holds one item and the sync status chosen for it, both fixed at
 * construction and exposed through getters only.
 */
package com.tf.filemanager.sync.result;

/**
 * 하나의 아이템에 대한 선택 결과.
 */
public abstract class ItemChoiceResult {

    private SyncResultItem item;
    private SyncStatus status;

    public ItemChoiceResult(SyncResultItem item, SyncStatus status) {

        this.item = item;
        this.status = status;
    }

    public SyncResultItem getItem() {

        return item;
    }

    public SyncStatus getStatus() {

        return status;
    }
}
