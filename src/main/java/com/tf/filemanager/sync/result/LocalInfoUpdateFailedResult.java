/*
 * Result for an item whose local info update failed, coded ResultCode.LOCAL_CANT_UPDATE_INFO_FILE,
 * with the path.
 */
package com.tf.filemanager.sync.result;

/**
 * 로컬 INFO 수정에 실패한 경우.
 */
public class LocalInfoUpdateFailedResult extends CodedResult {

    public LocalInfoUpdateFailedResult(SyncResultItem item, String path) {

        super(item, path, ResultCode.LOCAL_CANT_UPDATE_INFO_FILE);
    }

}
