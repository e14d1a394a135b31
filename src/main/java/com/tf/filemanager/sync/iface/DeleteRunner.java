package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.AbstractDeleteJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.ItemChoiceResult;

/**
 * Runs a delete job (AbstractDeleteJob) on the caller's thread.
 */
public interface DeleteRunner {

    ItemChoiceResult execute(AbstractDeleteJob job) throws SyncInterruptedException;
}
