// Stand-in for the host's login listener.
package com.tf.common.net.login;

/** Told by the login manager when the account logs in or out. */
public interface LoginListener {

    void onLogin(LoginEvent event);

    void onLogout(LoginEvent event);

    void saveCredentialsAfterLogin(LoginManager manager) throws LoginException;

    void saveCredentialsAfterLogout(LoginManager manager) throws LoginException;
}
