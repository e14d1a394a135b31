// Stand-in for the host's SMB login manager.
package com.tf.common.net.login.smb;

import com.tf.common.net.login.LoginInfo;

/** The SMB program's one login manager (also its login context, session and session manager). */
public class SmbLoginManager extends SmbLoginContext implements SmbLoginSession, SmbSessionManager {

    public LoginInfo getLoginInfo() {
        return new SmbLoginInfo(System.getProperty("smb.user"), System.getProperty("smb.domain"));
    }

    public static void invalidateSession() {
        dropSession();
    }

    public static void resetLogin() {
        dropSession();
    }
}
