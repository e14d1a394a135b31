package com.tf.filemanager.sync.iface;

/**
 * The delete-job runner, under the name its implementations use.
 */
public interface Deleter extends DeleteRunner {
}
