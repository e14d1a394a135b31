/*
 * Abstract source–target result for a name clash with its outcome fixed to
 * SyncOutcome.ALREADY_EXISTS_FILENAME, recording the size and modification time on the local side
 * and on the server side so callers can compare the two.
 */
package com.tf.filemanager.sync.result;

public abstract class TimestampSizeResult extends BaseSyncResult {
    /**
     * All four values are kept exactly as passed; no unit is applied or checked here.
     */
    private long localSize;
    private long localModified;
    private long serverSize;
    private long serverModified;

    public TimestampSizeResult(SyncResultItem source, SyncResultItem target, String name, long localSize, long localModified, long serverSize, long serverModified) {
        super(source, target, SyncOutcome.ALREADY_EXISTS_FILENAME);
        this.localSize = localSize;
        this.localModified = localModified;
        this.serverSize = serverSize;
        this.serverModified = serverModified;
    }

    public long getLocalSize() {
        return this.localSize;
    }

    public long getLocalModified() {
        return this.localModified;
    }

    public long getServerSize() {
        return this.serverSize;
    }

    public long getServerModified() {
        return this.serverModified;
    }
}
