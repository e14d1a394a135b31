package com.tf.filemanager.sync.result;

/**
 * Outcome of creating a folder (OperationResult).
 */
public enum ResultCode {
    SUCCESS(0), CANCEL(12), ERROR(13), INVALID_FILE_NAME(0), LOCAL_CANT_UPDATE_INFO_FILE(0),
    LOCAL_FILE_LOCKED(0), SERVER_FILE_LOCKED(0), CREATE_FOLDER_FAILD_LOCAL(18),
    CREATE_FOLDER_FAILD_SERVER(19), ALREADY_EXISTS_LOCAL_FILENAME(0), ALREADY_EXISTS_SERVER_FILENAME(0);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    /** The ResultCodes number the UI shows for it, or the name where it shows none. */
    public String toString() {
        return code > 0 ? String.valueOf(code) : name();
    }
}
