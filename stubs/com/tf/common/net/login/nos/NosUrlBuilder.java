// Stand-in for the host's NOS address builder (the page is opened in the browser).
package com.tf.common.net.login.nos;

/** Builds the file-information address of a NOS file on the configured server. */
public class NosUrlBuilder {

    public static String getFileInfoUrl(NosSessionManager session, String nosPath) {
        return NosLinkUtil.build("/link/info", nosPath);
    }
}
