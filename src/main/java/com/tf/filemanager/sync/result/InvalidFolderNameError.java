/*
 * Named result for an item with its code fixed to ResultCode.INVALID_FILE_NAME.
 */
package com.tf.filemanager.sync.result;

public class InvalidFolderNameError extends NamedCodeResult {
    public InvalidFolderNameError(SyncResultItem item, String name) {
        super(item, name, ResultCode.INVALID_FILE_NAME);
    }
}
