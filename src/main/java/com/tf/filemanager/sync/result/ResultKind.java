package com.tf.filemanager.sync.result;

/**
 * Other name of SyncOutcome; the constants are SyncOutcome's.
 */
public interface ResultKind {
    SyncOutcome SUCCESS = SyncOutcome.SUCCESS;
}
