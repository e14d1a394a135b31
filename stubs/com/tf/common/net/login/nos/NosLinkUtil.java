// Stand-in for the host's NOS link builder (links are opened in the browser).
package com.tf.common.net.login.nos;

import com.tf.common.net.login.smb.SmbLinkUtil;

/** Builds send-link and share addresses of a NOS file on the configured server. */
public class NosLinkUtil {

    public static String getSendLinkUrl(NosSessionManager session, String nosPath) {
        return build("/link/send", nosPath);
    }

    public static String getShareUrl(NosSessionManager session, String nosPath) {
        return build("/link/share", nosPath);
    }

    /** {@code http://<nos.host><page>?path=<path>}, or null without a path or host. */
    static String build(String page, String nosPath) {
        String host = System.getProperty("nos.host");
        if (nosPath == null || host == null) {
            return null;
        }
        return SmbLinkUtil.link("http://" + host, page, nosPath, null);
    }
}
