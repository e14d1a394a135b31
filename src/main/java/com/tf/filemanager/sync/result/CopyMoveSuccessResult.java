/*
 * Success result pairing a source and a target item, always with ResultKind.SUCCESS.
 */
package com.tf.filemanager.sync.result;

/**
 * 성공한 경우.
 */
public class CopyMoveSuccessResult extends SyncResult {

    public CopyMoveSuccessResult(SyncResultItem source, SyncResultItem target) {

        super(source, target, ResultKind.SUCCESS);
    }

}
