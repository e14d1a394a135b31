// Stand-in for the host's SMB connection.
package com.tf.smb.cph.smb;

/** The connection of an SMB login; the same credentials as its session info. */
public class SmbConnection extends SmbSessionInfo {

    public SmbConnection(String url, String domain, String user, String vkey) {
        super(url, domain, user, vkey);
    }
}
