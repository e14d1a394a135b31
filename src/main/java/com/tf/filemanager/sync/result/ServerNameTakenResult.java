package com.tf.filemanager.sync.result;

/**
 * 이미 이름이 사용중인 파일.
 */
public class ServerNameTakenResult extends AlreadyExistsResult {

    public ServerNameTakenResult(SyncResultItem item, String fileName) {

        // The new name is taken on the server; LocalNameTakenResult is the local case.
        super(item, fileName);
    }

}
