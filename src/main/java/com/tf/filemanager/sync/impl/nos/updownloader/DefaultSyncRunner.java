package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.CacheHandler;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.SyncChecker;
import com.tf.filemanager.sync.result.ItemChoiceResult;

/**
 * This is a stateless shared runner. It runs the cache handler on the caller's thread and returns
 * its result unchanged.
 */
public class DefaultSyncRunner implements SyncChecker {

    private static SyncChecker instance = new DefaultSyncRunner();

    public static SyncChecker getInstance() {
        return instance;
    }

    public ItemChoiceResult execute(final CacheHandler job) throws SyncInterruptedException {
        return job.run();
    }

}
