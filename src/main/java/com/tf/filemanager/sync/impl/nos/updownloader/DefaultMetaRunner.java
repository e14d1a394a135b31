package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.BaseSyncListJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Uploader;
import com.tf.filemanager.sync.result.JobResult;

/**
 * The constructor is private, so the shared instance is the only one. It runs the list job
 * directly on the caller's thread.
 */
public class DefaultMetaRunner implements Uploader {

    private DefaultMetaRunner() {}

    private static Uploader instance = new DefaultMetaRunner();

    public static Uploader getInstance() {
        return instance;
    }

    public JobResult execute(final BaseSyncListJob job) throws SyncInterruptedException {
        return job.run();
    }

}
