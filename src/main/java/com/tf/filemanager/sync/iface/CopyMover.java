package com.tf.filemanager.sync.iface;

/**
 * The copy/move-job runner, under the name its implementations use.
 */
public interface CopyMover extends CopyMoveRunner {
}
