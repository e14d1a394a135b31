/*
 * Runs the shared DiffCases checks with an SmbSyncManager that engine builds from the login's info
 * and a new SmbSyncContext; the constructor passes true to DiffCases.
 */
package com.tf.filemanager.sync.impl.smb;

import com.tf.common.net.login.LoginManager;
import com.tf.filemanager.sync.DiffCases;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;

/** The SMB diff of DiffCases. */
public class SmbDiffTest extends DiffCases {

    public SmbDiffTest() {
        super(true);
    }

    protected AbstractSyncManager engine(LoginManager login) throws Exception {
        return new SmbSyncManager(login.getLoginInfo(), new SmbSyncContext());
    }
}
