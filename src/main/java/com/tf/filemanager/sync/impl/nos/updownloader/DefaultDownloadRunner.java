package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.AbstractDownloadJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Downloader;
import com.tf.filemanager.sync.result.JobResult;

/**
 * The constructor is private, so the shared instance is the only one. It runs the download job
 * directly on the caller's thread.
 */
public class DefaultDownloadRunner implements Downloader {

    private DefaultDownloadRunner() {}

    private static Downloader instance = new DefaultDownloadRunner();

    public static Downloader getInstance() {
        return instance;
    }

    public JobResult execute(final AbstractDownloadJob job) throws SyncInterruptedException {
        return job.run();
    }

}
