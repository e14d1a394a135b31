// Stand-in for the host's file manager options.
package com.tf.webtop.premium.abs.filemanager;

/**
 * The mode: the running program's edition (0 NOS, 1 SMB).
 */
public class FileManagerOptions {

    public static int getMode() {
        return LicenseChecker.getEdition();
    }
}
