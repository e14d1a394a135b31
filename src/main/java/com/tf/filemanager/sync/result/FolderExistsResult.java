package com.tf.filemanager.sync.result;

/**
 * 이미 이름이 사용중인 폴더.
 */
public class FolderExistsResult extends AlreadyExistsResult {

    public FolderExistsResult(SyncResultItem item, String fileName) {

        // Uses the same code as FileExistsResult; only the type marks it as a folder.
        super(item, fileName);
    }

}
