/*
 * Holds a NosSyncStatus and an optional exception, as UploadJob returns; both are set once, and
 * the one-argument constructor leaves the exception null.
 */
package com.tf.filemanager.sync.result;

public class JobResult {
    private NosSyncStatus status;
    private Exception exception;

    public JobResult(NosSyncStatus status) {
        this(status, null);
    }

    public JobResult(NosSyncStatus status, Exception exception) {
        this.status = status;
        this.exception = exception;
    }

    public NosSyncStatus getStatus() {
        return this.status;
    }

    public Exception getException() {
        return this.exception;
    }
}
