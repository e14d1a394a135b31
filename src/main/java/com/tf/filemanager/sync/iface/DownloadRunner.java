package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.AbstractDownloadJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.JobResult;

/**
 * Runs a download job (AbstractDownloadJob) on the caller's thread.
 */
public interface DownloadRunner {

    JobResult execute(AbstractDownloadJob job) throws SyncInterruptedException;
}
