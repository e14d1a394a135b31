// Stand-in for the host's application singleton (login manager view).
package com.tf.common.manager;

import com.tf.common.net.login.LoginManager;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.common.net.login.smb.SmbLoginManager;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

/**
 * The application singleton seen as the owner of the one login manager of the running edition.
 */
public class ApplicationManager extends ServiceManager {

    private LoginManager loginManager;

    ApplicationManager() {
    }

    public static ApplicationManager getInstance() {
        return AppManager.getInstance();
    }

    /** The login manager, made on first use: NOS for edition 0, SMB otherwise. */
    public synchronized LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LicenseChecker.getEdition() == 0 ? new NosSessionManager() : new SmbLoginManager();
        }
        return loginManager;
    }
}
