package com.tf.filemanager.sync.cachehandler;

/**
 * Cache validator of the SMB file cache for invalidated entries.
 */
public class InvalidatedValidator {
}
