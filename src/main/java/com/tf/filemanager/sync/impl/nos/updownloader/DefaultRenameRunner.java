package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.AbstractRenameJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Renamer;
import com.tf.filemanager.sync.result.RenameResult;

/**
 * This is a stateless shared runner. It runs the rename job on the caller's thread and returns its
 * operation result unchanged.
 */
public class DefaultRenameRunner implements Renamer {

    private static Renamer instance = new DefaultRenameRunner();

    public static Renamer getInstance() {
        return instance;
    }

    public RenameResult execute(final AbstractRenameJob job) throws SyncInterruptedException {
        return job.run();
    }

}
