package com.tf.filemanager.sync.absclass;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.SyncResultItem;

import java.util.List;

/**
 * Base of the upload jobs: sends one item's local file to the server. The runners call
 * upload() or execute(); a job overrides one of them.
 */
public abstract class AbstractUploadJob {

    private SyncContext syncContext;
    /** The item to upload (also under the name resultItem). */
    protected SyncResultItem context;
    protected SyncResultItem resultItem;
    protected LoginInfo loginInfo;
    /** The SyncProgressListeners told of the progress (also under the name progressListeners). */
    protected List listeners;
    protected List progressListeners;

    public AbstractUploadJob(SyncContext syncContext, LoginInfo loginInfo, SyncResultItem item, List listeners) {
        this.syncContext = syncContext;
        this.context = item;
        this.resultItem = item;
        this.loginInfo = loginInfo;
        this.listeners = listeners;
        this.progressListeners = listeners;
    }

    public SyncContext getSyncContext() {
        return syncContext;
    }

    public JobResult upload() throws SyncInterruptedException {
        return execute();
    }

    public JobResult execute() throws SyncInterruptedException {
        return upload();
    }
}
