package com.tf.filemanager.sync.result;

/**
 * 로컬 파일이 LOCKED 된 경우.
 */
public class LocalFileLockedResult extends LabeledChoiceResult {

    public LocalFileLockedResult(String string, SyncResultItem item) {

        // The label is passed through as given; the choice is always LOCAL_FILE_LOCKED.
        super(string, item, SyncStatus.LOCAL_FILE_LOCKED);
    }

}
