package com.tf.filemanager.sync.result;

/**
 * 이미 이름이 사용중인 폴더.
 */
public class LocalNameTakenResult extends AlreadyExistsResult {

    public LocalNameTakenResult(SyncResultItem item, String fileName) {

        // The new name is taken by a local file or folder; ServerNameTakenResult is the server case.
        super(item, fileName);
    }

}
