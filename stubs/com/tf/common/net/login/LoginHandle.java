// Stand-in for the host's sign-in form: logs the configured account in at once.
package com.tf.common.net.login;

/** Logs the configured account of a login manager in or out. */
public class LoginHandle {

    private final LoginManager manager;

    public LoginHandle(LoginManager manager) {
        this.manager = manager;
    }

    public void login() {
        manager.login();
    }

    public void logout() {
        manager.logout();
    }
}
