// Stand-in for the host's file manager configuration.
package com.tf.webtop.premium.abs.filemanager;

/**
 * The service type: the running program's edition (0 NOS, 1 SMB).
 */
public class FileManagerConfig {

    public static int getServiceType() {
        return LicenseChecker.getEdition();
    }
}
