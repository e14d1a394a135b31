// Stand-in for the host's SMB server file (reached through the gateway over HTTP).
package com.tf.smb.cph.smb;

import java.io.File;
import java.io.IOException;

import com.tf.io.custom.cachehandler.impl.filebase.FileBaseCacheHandler;
import com.tf.io.custom.provider.HttpFileObject;

/**
 * A file of the SMB gateway's WebDAV tree, named by a raw address. Without session info, the
 * configured account (smb.domain, smb.user, smb.vkey) is used.
 */
public class SmbFileObject extends HttpFileObject {

    private static FileBaseCacheHandler cacheHandler;

    public SmbFileObject(String address, SmbSessionInfo session) throws IOException {
        super(address, false, session != null ? session.getAuthId()
                : System.getProperty("smb.domain") + "/" + System.getProperty("smb.user"),
                session != null ? session.getVkey() : System.getProperty("smb.vkey"));
    }

    protected IOException statusError(int code, String message) {
        return new SmbResponseException(code, message);
    }

    /** The file-based cache of SMB file contents, in {@code <filemanager.home>/smbcache}. */
    public static synchronized FileBaseCacheHandler getDefaultCacheHandler() {
        if (cacheHandler == null) {
            String home = System.getProperty("filemanager.home",
                    System.getProperty("user.home") + File.separator + ".filemanager");
            cacheHandler = new FileBaseCacheHandler(new File(home, "smbcache"));
        }
        return cacheHandler;
    }
}
