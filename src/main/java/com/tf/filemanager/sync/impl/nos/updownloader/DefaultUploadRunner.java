/*
 * Supplies one shared upload runner that carries out an upload job on the caller's thread and
 * returns its JobResult unchanged.
 */
package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.AbstractUploadJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Uploader;
import com.tf.filemanager.sync.result.JobResult;

public class DefaultUploadRunner implements Uploader {

    /**
     * Private, so the instance below is the only one.
     */
    private DefaultUploadRunner() {}

    private static Uploader instance = new DefaultUploadRunner();

    public static Uploader getInstance() {
        return instance;
    }

    public JobResult execute(final AbstractUploadJob job) throws SyncInterruptedException {
        // A SyncInterruptedException from upload() reaches the caller unchanged.
        return job.upload();
    }
}
