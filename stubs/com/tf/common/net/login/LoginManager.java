// Stand-in for the host's login manager.
package com.tf.common.net.login;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tf.common.manager.AppManager;

/**
 * Login state of the program's one configured account. login() needs no password: the account
 * comes from the settings, and the server refuses bad credentials with 401.
 */
public abstract class LoginManager implements LoginSession {

    private final List listeners = new CopyOnWriteArrayList();
    private volatile boolean loggedIn;

    public void addLoginListener(LoginListener l) {
        listeners.add(l);
    }

    public void removeLoginListener(LoginListener l) {
        listeners.remove(l);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** The current login of this manager. */
    public abstract LoginInfo getLoginInfo();

    public void login() {
        loggedIn = true;
        fire(true);
    }

    /** Logs out once, however many session drops ask at the same time. */
    public void logout() {
        synchronized (this) {
            if (!loggedIn) {
                return;
            }
            loggedIn = false;
        }
        fire(false);
    }

    private void fire(boolean login) {
        LoginEvent event = new LoginEvent(this, true);
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            LoginListener l = (LoginListener) it.next();
            try {
                if (login) {
                    l.onLogin(event);
                    l.saveCredentialsAfterLogin(this);
                } else {
                    l.onLogout(event);
                    l.saveCredentialsAfterLogout(this);
                }
            } catch (LoginException e) {
                e.printStackTrace();
            }
        }
    }

    /** Drops the server session: the program's login manager logs out. */
    protected static void dropSession() {
        Object m = AppManager.getInstance().getLoginManager();
        if (m instanceof LoginManager) {
            ((LoginManager) m).logout();
        }
    }
}
