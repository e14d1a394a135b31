// Stand-in for the host's application singleton (login state view).
package com.tf.common.manager;

import com.tf.common.net.login.LoginSession;

/**
 * The application singleton seen as the holder of the login state.
 */
public class ServiceManager extends ManagerContext {

    ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return AppManager.getInstance();
    }

    public LoginSession getLoginState() {
        return getLoginSession();
    }
}
