// Stand-in for the host's login record.
package com.tf.common.net.login;

/** Identity of one login: the account (user) and the server it belongs to. */
public class LoginInfo {

    private final String account;
    private final String server;

    public LoginInfo(String account, String server) {
        this.account = account;
        this.server = server;
    }

    public String getUserId() {
        return account;
    }

    public String getUserName() {
        return account;
    }

    public String getAccountName() {
        return account;
    }

    /** The account label (the NOS host combo shows accounts). */
    public String getHost() {
        return account;
    }

    /** The server name shown in messages. */
    public String getServerName() {
        return server;
    }

    public String getAppName() {
        return server;
    }

    /** Equal for two records of the same account on the same server. */
    public Object getId() {
        return server + "|" + account;
    }
}
