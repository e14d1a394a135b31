// Stand-in for the host's application singleton (login session view).
package com.tf.common.manager;

import com.tf.common.net.login.LoginSession;

/**
 * The application singleton seen as the holder of the login session.
 */
public class ManagerContext extends SingletonManager {

    ManagerContext() {
    }

    public static ManagerContext getInstance() {
        return AppManager.getInstance();
    }

    public LoginSession getLoginSession() {
        return (LoginSession) AppManager.getInstance().getLoginManager();
    }
}
