/*
 * Result for a cancelled operation, always carrying ErrorCode.CANCEL along with the file name.
 */
package com.tf.filemanager.sync.result;

/**
 * 작업이 취소된 경우.
 */
public class RenameCancelledResult extends NamedCodedResult {

    public RenameCancelledResult(SyncResultItem item, String fileName) {

        super(item, fileName, ErrorCode.CANCEL);
    }

}
