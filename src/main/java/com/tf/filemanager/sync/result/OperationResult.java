package com.tf.filemanager.sync.result;

/**
 * Result of creating a folder: the parent item, the new folder's name and a code.
 */
public abstract class OperationResult {

    private SyncResultItem item;
    private String name;
    private ResultCode code;

    public OperationResult(SyncResultItem item, String name, ResultCode code) {
        this.item = item;
        this.name = name;
        this.code = code;
    }

    /** The new folder's name. */
    public String getName() {
        return name;
    }

    public ResultCode getCode() {
        return code;
    }

    public ResultCode getResultCode() {
        return code;
    }

    /** The folder item the new folder was made in; null for the root. */
    public SyncResultItem getParentItem() {
        return item;
    }
}
