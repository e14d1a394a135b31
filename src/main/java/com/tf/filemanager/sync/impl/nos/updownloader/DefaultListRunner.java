package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.BaseSyncJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.SyncResolver;
import com.tf.filemanager.sync.result.OperationResult2;

/**
 * This is a stateless shared runner. It runs the sync job on the caller's thread and returns its
 * operation result unchanged.
 */
public class DefaultListRunner implements SyncResolver {

    private static SyncResolver instance = new DefaultListRunner();

    public static SyncResolver getInstance() {
        return instance;
    }

    public OperationResult2 execute(final BaseSyncJob job) throws SyncInterruptedException {
        return job.run();
    }

}
