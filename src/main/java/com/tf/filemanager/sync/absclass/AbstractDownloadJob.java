package com.tf.filemanager.sync.absclass;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.SyncResultItem;

import java.util.List;

/**
 * Base of the download jobs: fetches one item's server file into the local folder.
 */
public abstract class AbstractDownloadJob {

    /** The sync config (also under the name sessionProvider). */
    protected SyncContext syncContext;
    protected SyncContext sessionProvider;
    /** The item to download (also under the name syncItem). */
    protected SyncResultItem context;
    protected SyncResultItem syncItem;
    /** The login (also under the name login). */
    protected LoginInfo loginInfo;
    protected LoginInfo login;
    /** The SyncProgressListeners told of the progress. */
    protected List listeners;

    public AbstractDownloadJob(SyncContext syncContext, LoginInfo loginInfo, SyncResultItem item, List listeners) {
        this.syncContext = syncContext;
        this.sessionProvider = syncContext;
        this.context = item;
        this.syncItem = item;
        this.loginInfo = loginInfo;
        this.login = loginInfo;
        this.listeners = listeners;
    }

    public abstract JobResult execute() throws SyncInterruptedException;

    public JobResult run() throws SyncInterruptedException {
        return execute();
    }
}
