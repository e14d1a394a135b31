package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.DownloadTask;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Downloader;
import com.tf.filemanager.sync.result.JobResult;

/**
 * The constructor is private, so the shared instance is the only one. Executing a task calls its
 * upload method on the caller's thread.
 */
public class DefaultTaskRunner implements Downloader {

    private DefaultTaskRunner() {}

    private static Downloader instance = new DefaultTaskRunner();

    public static Downloader getInstance() {
        return instance;
    }

    public JobResult execute(final DownloadTask job) throws SyncInterruptedException {
        return job.upload();
    }
}
