package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.CompareTask;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.SyncNotifier;
import com.tf.filemanager.sync.result.SyncResult;

/**
 * Actual work done on compare task
 *
 */
public class DefaultInfoRunner implements SyncNotifier {

    /**
     * This is a stateless shared instance. It runs the compare task on the caller's thread and
     * returns its result as is.
     */
    private static SyncNotifier instance = new DefaultInfoRunner();

    public static SyncNotifier getInstance() {
        return instance;
    }

    public SyncResult execute(final CompareTask job) throws SyncInterruptedException {
        return job.compare();
    }
}
