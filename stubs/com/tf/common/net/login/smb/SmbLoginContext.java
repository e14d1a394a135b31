// Stand-in for the host's SMB login context.
package com.tf.common.net.login.smb;

import com.tf.common.net.login.LoginManager;

/** The SMB login manager as the UI names it; SmbLoginManager is the one object. */
public abstract class SmbLoginContext extends LoginManager {
}
