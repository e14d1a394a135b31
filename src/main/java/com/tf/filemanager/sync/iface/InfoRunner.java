package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.CompareTask;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.SyncResult;

/**
 * Runs a copy or move job (CompareTask) on the caller's thread.
 */
public interface InfoRunner {

    SyncResult execute(CompareTask job) throws SyncInterruptedException;
}
