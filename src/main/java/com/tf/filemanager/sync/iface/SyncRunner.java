package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.CacheHandler;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.result.ItemChoiceResult;

/**
 * Runs a delete job (CacheHandler) on the caller's thread.
 */
public interface SyncRunner {

    ItemChoiceResult execute(CacheHandler job) throws SyncInterruptedException;
}
