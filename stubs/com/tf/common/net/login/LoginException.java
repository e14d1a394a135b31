// Stand-in for the host's login exception.
package com.tf.common.net.login;

/** A login step failed. */
public class LoginException extends Exception {

    public LoginException(String message) {
        super(message);
    }
}
