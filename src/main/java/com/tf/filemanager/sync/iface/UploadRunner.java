package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.AbstractUploadJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.JobResult;

/**
 * Runs an upload job (AbstractUploadJob) on the caller's thread.
 */
public interface UploadRunner {

    JobResult execute(AbstractUploadJob job) throws SyncInterruptedException;
}
