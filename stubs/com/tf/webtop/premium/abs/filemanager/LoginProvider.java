// Stand-in for the host's login provider of the file manager.
package com.tf.webtop.premium.abs.filemanager;

import com.tf.common.kong.KongWindow;
import com.tf.common.manager.AppManager;
import com.tf.common.net.login.LoginHandle;

/**
 * Hands out the login handle of the application's login manager.
 */
public class LoginProvider {

    public LoginHandle getLoginHandle(KongWindow window) {
        return new LoginHandle(AppManager.getInstance().getLoginManager());
    }
}
