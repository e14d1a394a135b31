/*
 * Runs the shared DiffCases checks with a NosSyncManager that engine builds from the session's
 * login info and a new NosSyncContext; the constructor passes false to DiffCases.
 */
package com.tf.filemanager.sync.impl.nos;

import com.tf.common.net.login.LoginManager;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.filemanager.sync.DiffCases;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;

/** The NOS diff of DiffCases. */
public class NosDiffTest extends DiffCases {

    public NosDiffTest() {
        super(false);
    }

    protected AbstractSyncManager engine(LoginManager login) throws Exception {
        return new NosSyncManager(((NosSessionManager) login).getLoginInfo(), new NosSyncContext());
    }
}
