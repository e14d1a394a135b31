// Stand-in for the host's webtop settings.
package com.tf.webtop;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbLoginInfo;
import com.tf.common.util.IniStore;

import java.io.File;

/**
 * The local folders: the webtop root <filemanager.home>/webtop, the NOS user folder
 * <root>/<account> and the SMB user folder <root>/<domain>/<account>.
 */
public class WebtopSettings {

    private static final WebtopSettings INSTANCE = new WebtopSettings();

    public static WebtopSettings getInstance() {
        return INSTANCE;
    }

    /** Whether logout asks first: system property filemanager.confirmLogout (default false). */
    public boolean isNoLoginDialogEnabled() {
        return Boolean.getBoolean("filemanager.confirmLogout");
    }

    public String getRootPath() {
        return new File(IniStore.getSettingsFolder(), "webtop").getAbsolutePath();
    }

    /** The local folder of that login; its WEBTOP folder is the synced one. */
    public String getUserPath(LoginInfo login) {
        File root = new File(getRootPath());
        if (login instanceof SmbLoginInfo) {
            root = new File(root, ((SmbLoginInfo) login).getDomain());
        }
        return new File(root, login.getAccountName()).getAbsolutePath();
    }
}
