package com.tf.filemanager.sync.absclass;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.result.OperationResult;
import com.tf.filemanager.sync.result.SyncResultItem;

/**
 * Base of the create-folder jobs: makes a folder under a parent item (null = the root) on the
 * server and locally.
 */
public abstract class AbstractCreateFolderJob {

    protected SyncContext sessionProvider;
    protected LoginInfo login;
    protected SyncResultItem parentItem;
    protected String folderName;

    public AbstractCreateFolderJob(SyncContext sessionProvider, LoginInfo login, SyncResultItem parentItem, String folderName) {
        this.sessionProvider = sessionProvider;
        this.login = login;
        this.parentItem = parentItem;
        this.folderName = folderName;
    }

    public abstract OperationResult execute();
}
