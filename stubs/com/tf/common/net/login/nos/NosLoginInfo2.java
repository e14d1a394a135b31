// Stand-in for the host's NOS login record.
package com.tf.common.net.login.nos;

import com.tf.common.net.login.LoginInfo;

/** A NOS login: the account on the configured host (nos.host) with its token (nos.token). */
public class NosLoginInfo2 extends LoginInfo {

    private final NosAuthToken authToken;

    public NosLoginInfo2(String account) {
        super(account, System.getProperty("nos.host"));
        // Only the configured account has a token; another account can only browse local files.
        String token = System.getProperty("nos.token");
        authToken = token != null && account != null && account.equals(System.getProperty("nos.user"))
                ? new NosAuthToken(token) : null;
    }

    public NosAuthToken getAuthToken() {
        return authToken;
    }
}
