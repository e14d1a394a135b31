package com.tf.filemanager.sync.result;

/**
 * Outcome of a copy or move (SyncResult).
 */
public enum SyncOutcome implements ResultKind {
    SUCCESS(0), CANCEL(12), ERROR(13), ALREADY_EXISTS_FILENAME(0), CANT_MOVE_FOLDER(0),
    COULD_NOT_FOUND_CACHE_FILE(0), LOCAL_CANT_UPDATE_INFO_FILE(0), LOCAL_FILE_LOCKED(0),
    SERVER_FILE_LOCKED(0);

    private final int code;

    SyncOutcome(int code) {
        this.code = code;
    }

    /** The ResultCodes number the UI shows for it, or the name where it shows none. */
    public String toString() {
        return code > 0 ? String.valueOf(code) : name();
    }
}
