package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.AbstractRenameJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.RenameResult;

/**
 * Runs a rename job (AbstractRenameJob) on the caller's thread.
 */
public interface RenameRunner {

    RenameResult execute(AbstractRenameJob job) throws SyncInterruptedException;
}
