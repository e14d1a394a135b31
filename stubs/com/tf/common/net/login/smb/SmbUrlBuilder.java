// Stand-in for the host's SMB address builder (the page is opened in the browser).
package com.tf.common.net.login.smb;

/** Builds the file-information address of an SMB file on the configured server. */
public class SmbUrlBuilder {

    public static String getFileInfoUrl(SmbSessionManager session, String smbPath) {
        return SmbLinkUtil.build("/link/info", smbPath, null);
    }
}
