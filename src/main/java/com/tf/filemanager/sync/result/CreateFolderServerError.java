/*
 * Folder-creation failure for a named item, its code fixed to
 * ResultCode.CREATE_FOLDER_FAILD_SERVER.
 */
package com.tf.filemanager.sync.result;

public class CreateFolderServerError extends CreateFolderFailedResult {
    public CreateFolderServerError(SyncResultItem item, String name) {
        super(item, name, ResultCode.CREATE_FOLDER_FAILD_SERVER);
    }
}
