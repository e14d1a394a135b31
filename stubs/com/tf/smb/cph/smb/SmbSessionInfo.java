// Stand-in for the host's SMB session credentials.
package com.tf.smb.cph.smb;

import com.tf.common.net.login.smb.SmbServerInfo;

/** Credentials of an SMB login on the gateway: its server record (domain, user) and key. */
public class SmbSessionInfo extends SmbServerInfo {

    private final String vkey;

    public SmbSessionInfo(String url, String domain, String user, String vkey) {
        super(url, domain, user);
        this.vkey = vkey;
    }

    public String getVkey() {
        return vkey;
    }

    /** The id the server knows the user by: domain/user. */
    public String getAuthId() {
        return getDomainId() + "/" + getUserId();
    }
}
