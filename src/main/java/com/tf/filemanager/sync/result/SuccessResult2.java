package com.tf.filemanager.sync.result;

/**
 * 성공한 경우.
 */
public class SuccessResult2 extends SyncResult {

    /**
     * Keeps both the source and target item; the kind is always SUCCESS.
     */
    public SuccessResult2(SyncResultItem source, SyncResultItem target) {

        super(source, target, ResultKind.SUCCESS);
    }

}
