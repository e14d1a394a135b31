/*
 * Abstract result for a name already in use, always coded ErrorCode.ALREADY_EXISTS_FILENAME with
 * the given file name.
 */
package com.tf.filemanager.sync.result;

/**
 * 이미 이름이 사용중인 경우.
 */
public abstract class AlreadyExistsResult extends NamedCodedResult {

    public AlreadyExistsResult(SyncResultItem item, String fileName) {

        super(item, fileName, ErrorCode.ALREADY_EXISTS_FILENAME);
    }

}
