package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.BaseSyncJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.OperationResult2;

/**
 * Runs a rename job (BaseSyncJob) on the caller's thread.
 */
public interface ListRunner {

    OperationResult2 execute(BaseSyncJob job) throws SyncInterruptedException;
}
