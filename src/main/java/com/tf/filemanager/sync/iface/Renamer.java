package com.tf.filemanager.sync.iface;

/**
 * The rename-job runner, under the name its implementations use.
 */
public interface Renamer extends RenameRunner {
}
