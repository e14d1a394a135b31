// Stand-in for the host's SMB server record.
package com.tf.common.net.login.smb;

/** The SMB gateway (smb.url) and the ids of the logged-in user on it. */
public class SmbServerInfo {

    private final String url;
    private final String domainId;
    private final String userId;

    public SmbServerInfo(String url, String domainId, String userId) {
        this.url = url;
        this.domainId = domainId;
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public String getServerUrl() {
        return url;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getUserId() {
        return userId;
    }
}
