package com.tf.filemanager.sync.result;

/**
 * Outcome of deleting one item (ItemChoiceResult).
 */
public enum SyncStatus {
    SUCCESS(0), CANCEL(12), ERROR(13), LOCAL_CANT_UPDATE_INFO_FILE(0), LOCAL_FILE_LOCKED(0),
    SERVER_FILE_LOCKED(0);

    private final int code;

    SyncStatus(int code) {
        this.code = code;
    }

    /** The ResultCodes number the UI shows for it, or the name where it shows none. */
    public String toString() {
        return code > 0 ? String.valueOf(code) : name();
    }
}
