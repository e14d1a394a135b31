// Stand-in for the host's SMB session manager.
package com.tf.common.net.login.smb;

import com.tf.common.net.login.SessionManager;

/** The SMB session; the statics drop it (log out). */
public interface SmbSessionManager extends SessionManager {

    static void forceLogout() {
        SmbLoginManager.resetLogin();
    }

    static void handleSessionError() {
        SmbLoginManager.resetLogin();
    }
}
