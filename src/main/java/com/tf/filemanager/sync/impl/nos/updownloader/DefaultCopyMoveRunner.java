package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.AbstractCopyMoveJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.CopyMover;
import com.tf.filemanager.sync.result.SyncResult;

/**
 * Actual work done on copy/move job
 *
 */
public class DefaultCopyMoveRunner implements CopyMover {

    /**
     * This is a stateless shared instance. It runs the copy/move job on the caller's thread and
     * returns its result as is.
     */
    private static CopyMover instance = new DefaultCopyMoveRunner();

    public static CopyMover getInstance() {
        return instance;
    }

    public SyncResult execute(final AbstractCopyMoveJob job) throws SyncInterruptedException {
        return job.execute();
    }
}
