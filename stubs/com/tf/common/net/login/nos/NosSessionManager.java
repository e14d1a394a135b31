// Stand-in for the host's NOS login/session manager.
package com.tf.common.net.login.nos;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.LoginManager;
import com.tf.common.net.login.SessionManager;

/** The NOS program's one login manager; the statics drop the session (log out). */
public class NosSessionManager extends LoginManager implements SessionManager {

    public LoginInfo getLoginInfo() {
        return new NosLoginInfo(System.getProperty("nos.user"));
    }

    public static void clearSession() {
        dropSession();
    }

    public static void resetSession() {
        dropSession();
    }

    public static void invalidateSession() {
        dropSession();
    }

    public static void handleSessionError() {
        dropSession();
    }

    public static void forceLogout() {
        dropSession();
    }
}
