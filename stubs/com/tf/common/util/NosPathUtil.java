// Stand-in for the host's NOS path helpers.
package com.tf.common.util;

import com.tf.common.manager.ConfigManager;
import com.tf.io.XFUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * Base64 for the Basic header, and the server addresses the server file objects take:
 * http://[user:password@]host:port/path (see the address form in DECISIONS.md, H2).
 */
public class NosPathUtil {

    public static String encodeBase64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(Charset.forName("UTF-8")));
    }

    /** The encoded address of an encoded NOS path on the nos.host server (or an encoded address). */
    public static String buildUrl(String encodedServerPath, String userName, String password) {
        return withUser(absolute(encodedServerPath, "http://" + ConfigManager.getInstance().getServer().getHost()),
                userName, password);
    }

    /** As buildUrl, for a raw path: its segments are encoded first. */
    public static String buildPath(String serverPath, String userName, String token) {
        String encoded = serverPath;
        try {
            encoded = XFUtil.encodePath(serverPath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buildUrl(encoded, userName, token);
    }

    /** The raw address of an SMB path on the smb.url server (or a raw address). */
    public static String toXFilePath(String serverPath, String user, String password) {
        return withUser(absolute(serverPath, System.getProperty("smb.url")), user, password);
    }

    private static String absolute(String path, String base) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
    }

    /** Puts the credentials in as URL user info when both are given. */
    private static String withUser(String address, String user, String password) {
        if (user == null || password == null) {
            return address;
        }
        try {
            int at = address.indexOf("://") + 3;
            return address.substring(0, at) + URLEncoder.encode(user, "UTF-8") + ":"
                    + URLEncoder.encode(password, "UTF-8") + "@" + address.substring(at);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
