// Stand-in for the host's login event.
package com.tf.common.net.login;

/** A login or logout of a login manager. */
public class LoginEvent {

    private final LoginManager manager;
    private final boolean successful;

    public LoginEvent(LoginManager manager, boolean successful) {
        this.manager = manager;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public LoginManager getManager() {
        return manager;
    }
}
