package com.tf.filemanager.sync.result;

/**
 * Create-folder result whose code the subclass fixes.
 */
public abstract class CreateFolderFailedResult extends OperationResult {
    public CreateFolderFailedResult(SyncResultItem item, String name, ResultCode code) {
        super(item, name, code);
    }
}
