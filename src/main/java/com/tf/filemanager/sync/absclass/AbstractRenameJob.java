package com.tf.filemanager.sync.absclass;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.result.RenameResult;
import com.tf.filemanager.sync.result.SyncResultItem;

/**
 * Base of the rename jobs: renames one item to a new name on the server and locally.
 */
public abstract class AbstractRenameJob {

    protected SyncContext syncContext;
    /** The item to rename. */
    protected SyncResultItem context;
    protected LoginInfo loginInfo;
    /** The new name. */
    protected String path;

    public AbstractRenameJob(SyncContext syncContext, LoginInfo loginInfo, SyncResultItem item, String newName) {
        this.syncContext = syncContext;
        this.context = item;
        this.loginInfo = loginInfo;
        this.path = newName;
    }

    public abstract RenameResult execute();

    public RenameResult run() throws SyncInterruptedException {
        return execute();
    }
}
