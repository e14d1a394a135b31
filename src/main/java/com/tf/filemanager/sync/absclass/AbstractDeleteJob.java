package com.tf.filemanager.sync.absclass;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.result.ItemChoiceResult;
import com.tf.filemanager.sync.result.SyncResultItem;

/**
 * Base of the delete jobs: deletes one item on the server and locally.
 */
public abstract class AbstractDeleteJob {

    protected SyncContext syncContext;
    /** The item to delete. */
    protected SyncResultItem context;
    protected LoginInfo loginInfo;

    public AbstractDeleteJob(SyncContext syncContext, LoginInfo loginInfo, SyncResultItem item) {
        this.syncContext = syncContext;
        this.context = item;
        this.loginInfo = loginInfo;
    }

    public abstract ItemChoiceResult run() throws SyncInterruptedException;
}
