/*
 * Re-exports every ResultState constant under this interface's name, so rename results typed as
 * ErrorCode hold ResultState values.
 */
package com.tf.filemanager.sync.result;

/**
 * Code of a rename result; its constants are the ResultState instances.
 */
public interface ErrorCode {
    ResultState SUCCESS = ResultState.SUCCESS;
    /**
     * Printed through ResultState.toString, CANCEL shows as "12" because its number is above zero,
     * while INVALID_FILE_NAME, numbered 0, shows its name.
     */
    ResultState CANCEL = ResultState.CANCEL;
    ResultState ERROR = ResultState.ERROR;
    ResultState FAILD = ResultState.FAILD;
    ResultState INVALID_FILE_NAME = ResultState.INVALID_FILE_NAME;
    ResultState COULD_NOT_FIND_FROMFILE = ResultState.COULD_NOT_FIND_FROMFILE;
    ResultState LOCAL_CANT_UPDATE_INFO_FILE = ResultState.LOCAL_CANT_UPDATE_INFO_FILE;
    ResultState LOCAL_FILE_LOCKED = ResultState.LOCAL_FILE_LOCKED;
    ResultState SERVER_FILE_LOCKED = ResultState.SERVER_FILE_LOCKED;
    ResultState ALREADY_EXISTS_FILENAME = ResultState.ALREADY_EXISTS_FILENAME;
}
