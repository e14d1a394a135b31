package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.BaseSyncListJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.JobResult;

/**
 * Runs a download job (BaseSyncListJob) on the caller's thread.
 */
public interface MetaRunner {

    JobResult execute(BaseSyncListJob job) throws SyncInterruptedException;
}
