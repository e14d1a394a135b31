package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.DownloadTask;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.JobResult;

/**
 * Runs an upload job (DownloadTask) on the caller's thread.
 */
public interface TaskRunner {

    JobResult execute(DownloadTask job) throws SyncInterruptedException;
}
