/*
 * Folder-creation failure for a named item, its code fixed to
 * ResultCode.CREATE_FOLDER_FAILD_LOCAL.
 */
package com.tf.filemanager.sync.result;

public class CreateFolderLocalError extends CreateFolderFailedResult {
    public CreateFolderLocalError(SyncResultItem item, String name) {
        super(item, name, ResultCode.CREATE_FOLDER_FAILD_LOCAL);
    }
}
