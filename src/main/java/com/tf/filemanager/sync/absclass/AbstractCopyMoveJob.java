package com.tf.filemanager.sync.absclass;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.result.SyncResult;
import com.tf.filemanager.sync.result.SyncResultItem;

/**
 * Base of the copy/move jobs: copies or moves one item into a target folder item.
 */
public abstract class AbstractCopyMoveJob {

    protected SyncContext syncContext;
    protected LoginInfo loginInfo;
    protected SyncResultItem source;
    protected SyncResultItem target;
    /** True to copy, false to move. */
    protected boolean isCopy;

    public AbstractCopyMoveJob(SyncContext syncContext, LoginInfo loginInfo, SyncResultItem source, SyncResultItem target, boolean isCopy) {
        this.syncContext = syncContext;
        this.loginInfo = loginInfo;
        this.source = source;
        this.target = target;
        this.isCopy = isCopy;
    }

    public abstract SyncResult execute() throws SyncInterruptedException;
}
