// Stand-in for the host's NOS session token.
package com.tf.common.net.login.nos;

/** The NOS session key; it is also the password put into file addresses. */
public class NosAuthToken {

    private final String token;

    public NosAuthToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return token;
    }
}
