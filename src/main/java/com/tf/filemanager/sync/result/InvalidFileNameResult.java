package com.tf.filemanager.sync.result;

/**
 * Named result whose state is always INVALID_FILE_NAME.
 */
public class InvalidFileNameResult extends NamedCodedResult {
    public InvalidFileNameResult(SyncResultItem item, String name) {
        super(item, name, ResultState.INVALID_FILE_NAME);
    }
}
