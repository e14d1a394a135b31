package com.tf.filemanager.sync.result;

/**
 * 로컬 파일이 LOCKED 된 경우.
 */
public class LocalFileLockedResult extends LabeledChoiceResult {

    public LocalFileLockedResult(String path, SyncResultItem item) {

        // The path is passed through as given; the status is always LOCAL_FILE_LOCKED.
        super(path, item, SyncStatus.LOCAL_FILE_LOCKED);
    }

}
