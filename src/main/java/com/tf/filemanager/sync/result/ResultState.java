package com.tf.filemanager.sync.result;

/**
 * Outcome of renaming one item (RenameResult); ErrorCode and OperationStatus name the same
 * constants.
 */
public enum ResultState implements OperationStatus {
    SUCCESS(0), CANCEL(12), ERROR(13), FAILD(21), INVALID_FILE_NAME(0), COULD_NOT_FIND_FROMFILE(20),
    LOCAL_CANT_UPDATE_INFO_FILE(0), LOCAL_FILE_LOCKED(0), SERVER_FILE_LOCKED(0),
    ALREADY_EXISTS_FILENAME(0);

    private final int code;

    ResultState(int code) {
        this.code = code;
    }

    /** The ResultCodes number the UI shows for it, or the name where it shows none. */
    public String toString() {
        return code > 0 ? String.valueOf(code) : name();
    }
}
