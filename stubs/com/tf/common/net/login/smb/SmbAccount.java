// Stand-in for the host's SMB account record.
package com.tf.common.net.login.smb;

import com.tf.common.net.login.LoginInfo;
import com.tf.smb.cph.smb.SmbConnection;
import com.tf.smb.cph.smb.SmbSessionInfo;

/** An SMB login: account and domain on the configured gateway (smb.url) with its key (smb.vkey). */
public class SmbAccount extends LoginInfo {

    private final SmbConnection connection;

    public SmbAccount(String account, String domain) {
        super(account, System.getProperty("smb.url"));
        // Only the configured account has a key; another account can only browse local files.
        String vkey = account != null && account.equals(System.getProperty("smb.user"))
                && domain != null && domain.equals(System.getProperty("smb.domain"))
                ? System.getProperty("smb.vkey") : null;
        connection = new SmbConnection(getServerName(), domain, account, vkey);
    }

    public String getDomain() {
        return connection.getDomainId();
    }

    public String getVkey() {
        return connection.getVkey();
    }

    public SmbServerInfo getServerInfo() {
        return connection;
    }

    public SmbConnection getConnection() {
        return connection;
    }

    public SmbSessionInfo getSessionInfo() {
        return connection;
    }

    public Object getId() {
        return getServerName() + "|" + getDomain() + "|" + getAccountName();
    }
}
