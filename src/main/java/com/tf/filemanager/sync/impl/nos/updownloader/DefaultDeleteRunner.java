package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.AbstractDeleteJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Deleter;
import com.tf.filemanager.sync.result.ItemChoiceResult;

/**
 * This is a stateless shared runner. It runs the delete job on the caller's thread and returns
 * its result unchanged.
 */
public class DefaultDeleteRunner implements Deleter {

    private static Deleter instance = new DefaultDeleteRunner();

    public static Deleter getInstance() {
        return instance;
    }

    public ItemChoiceResult execute(final AbstractDeleteJob job) throws SyncInterruptedException {
        return job.run();
    }

}
