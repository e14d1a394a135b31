package com.tf.filemanager.sync.util;

/**
 * Time unit picked out of a duration by SyncFileUtils.getTimeComponent.
 */
public enum TimeField {
    DAY, HOUR, MIN, SEC
}
