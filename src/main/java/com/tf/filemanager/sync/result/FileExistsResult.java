package com.tf.filemanager.sync.result;

/**
 * 이미 이름이 사용중인 파일.
 */
public class FileExistsResult extends AlreadyExistsResult {

    public FileExistsResult(SyncResultItem item, String fileName) {

        // Uses the same code as FolderExistsResult; only the type marks it as a file.
        super(item, fileName);
    }

}
