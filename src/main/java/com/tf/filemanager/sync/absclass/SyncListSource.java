package com.tf.filemanager.sync.absclass;

import com.tf.common.net.login.LoginInfo;

/**
 * A parsed sync list: a tree of entries under a root.
 */
public abstract class SyncListSource {

    /** The config of the running engine; set when the engine is made. */
    private static SyncContext current;

    static void setContext(SyncContext context) {
        current = context;
    }

    /** Root folder entry; may be null for an empty list. */
    public abstract SyncEntry getRoot();

    /** The locally cached sync list of the login. */
    public static SyncListSource forLogin(LoginInfo login) {
        return current.loadSyncList(login);
    }

    /** The server path for a local path under the login's local root. */
    public static String resolveRemotePath(LoginInfo login, String localPath) {
        return current.toServerPath(login, localPath);
    }
}
