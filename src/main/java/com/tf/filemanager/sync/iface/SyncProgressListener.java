package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.result.HandlePairResult;

import java.util.List;

/**
 * Told by the sync engine and its jobs how a sync or an overwrite goes.
 */
public interface SyncProgressListener {

    boolean isRunning();

    /** A sync of total items starts. */
    void startSync(int total);

    /** The next item starts; its bar runs up to maxValue. */
    void onItemStart(int maxValue);

    /** Progress of the running item, 0..100. */
    void onProgress(int value);

    /** The running item ended with the given result. */
    void onResult(HandlePairResult result);

    /** The sync ended (also when stopped); the list holds every HandlePairResult. */
    void onFinished(List results);

    /** A single-item overwrite starts. */
    void startOverwrite();

    /** A single-item overwrite ended; the list holds its HandlePairResult. */
    void onOverwriteFinished(List results);
}
