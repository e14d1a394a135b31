package com.tf.filemanager.sync.result;

/**
 * 선택에 의해 결과가 결정되는 경우.
 */
public abstract class ChoiceResult extends ItemChoiceResult {

    /**
     * Adds no state or behaviour to ItemChoiceResult.
     */
    public ChoiceResult(SyncResultItem item, SyncStatus status) {

        super(item, status);
    }

}
