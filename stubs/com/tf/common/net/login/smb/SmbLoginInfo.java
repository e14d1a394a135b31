// Stand-in for the host's SMB login record (the name the UI builds).
package com.tf.common.net.login.smb;

/** The same record as SmbAccount, under the name the UI uses. */
public class SmbLoginInfo extends SmbAccount {

    public SmbLoginInfo(String account, String domain) {
        super(account, domain);
    }
}
