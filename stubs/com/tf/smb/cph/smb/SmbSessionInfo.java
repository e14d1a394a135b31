// Stand-in for the host's SMB session credentials.
package com.tf.smb.cph.smb;

/** Credentials of an SMB login on the gateway: domain, user and key. */
public class SmbSessionInfo {

    private final String domain;
    private final String user;
    private final String vkey;

    public SmbSessionInfo(String domain, String user, String vkey) {
        this.domain = domain;
        this.user = user;
        this.vkey = vkey;
    }

    public String getVkey() {
        return vkey;
    }

    /** The id the server knows the user by: domain/user. */
    public String getAuthId() {
        return domain + "/" + user;
    }
}
