package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.AbstractCopyMoveJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.SyncResult;

/**
 * Runs a copy or move job (AbstractCopyMoveJob) on the caller's thread.
 */
public interface CopyMoveRunner {

    SyncResult execute(AbstractCopyMoveJob job) throws SyncInterruptedException;
}
