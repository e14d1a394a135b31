/*
 * Abstract result that forwards the item, file name and error code unchanged to RenameResult.
 */
package com.tf.filemanager.sync.result;

/**
 * 코드와 파일명이 있는 경우.
 */
public abstract class NamedCodedResult extends RenameResult {

    public NamedCodedResult(SyncResultItem item, String fileName, ErrorCode code) {

        super(item, fileName, code);
    }
}
