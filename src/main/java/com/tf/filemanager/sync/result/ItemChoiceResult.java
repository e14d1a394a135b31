package com.tf.filemanager.sync.result;

/**
 * 하나의 아이템에 대한 선택 결과.
 */
public abstract class ItemChoiceResult {

    private SyncResultItem item;
    private SyncStatus choice;

    /**
     * Both values are fixed at construction; there are no setters, and null is accepted.
     */
    public ItemChoiceResult(SyncResultItem item, SyncStatus choice) {

        this.item = item;
        this.choice = choice;
    }

    public SyncResultItem getItem() {

        return item;
    }

    public SyncStatus getChoice() {

        return choice;
    }
}
