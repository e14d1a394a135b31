// Stand-in for the host's SMB login session.
package com.tf.common.net.login.smb;

import com.tf.common.net.login.LoginSession;

/** The SMB login session; an HTTP error of the gateway drops it. */
public interface SmbLoginSession extends LoginSession {

    static void handleHttpError() {
        SmbLoginManager.resetLogin();
    }
}
