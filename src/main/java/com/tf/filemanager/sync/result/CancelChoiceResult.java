/*
 * Choice result for an item cancelled by choice, fixed to SyncStatus.CANCEL.
 */
package com.tf.filemanager.sync.result;

/**
 * 선택에 의해 취소된 경우.
 */
public class CancelChoiceResult extends ChoiceResult {

    public CancelChoiceResult(SyncResultItem item) {

        super(item, SyncStatus.CANCEL);
    }

}
