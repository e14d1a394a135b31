// Stand-in for the host's SMB link builder (links are opened in the browser).
package com.tf.common.net.login.smb;

import java.net.URL;
import java.net.URLEncoder;

/** Builds publish, share and online-document addresses of an SMB file on the configured server. */
public class SmbLinkUtil {

    public static String getPublishUrl(SmbLoginSession session, String smbPath) {
        return build("/link/publish", smbPath, null);
    }

    public static String getShareUrl(SmbLoginSession session, String smbPath) {
        return build("/link/share", smbPath, null);
    }

    /** The online editor address of a document; the name comes URL-encoded. */
    public static String getDocumentUrl(SmbLoginSession session, String smbPath, String encodedName) {
        return build("/link/document", smbPath, encodedName);
    }

    static String build(String page, String smbPath, String encodedName) {
        String base = System.getProperty("smb.url");
        if (smbPath == null || base == null) {
            return null;
        }
        return link(base, page, smbPath, encodedName);
    }

    /** {@code <base><page>?path=<server path>[&name=<name>]}; a URL path is reduced to its path part. */
    public static String link(String base, String page, String path, String encodedName) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                path = new URL(path).getPath();
            }
            String s = base + page + "?path=" + URLEncoder.encode(path, "UTF-8");
            return encodedName == null ? s : s + "&name=" + encodedName;
        } catch (Exception e) {
            return null;
        }
    }
}
