// Stand-in for the host's licence and edition checks of the file manager.
package com.tf.webtop.premium.abs.filemanager;

/**
 * The running program's edition (0 NOS, 1 SMB, set by the launcher) under all the names the
 * code reads it by, the licence level (always the restricted level 1) and the background sync
 * schedule.
 */
public class LicenseChecker {

    private static volatile int edition;

    /** Set once by the launcher for the program it starts. */
    public static void setEdition(int anEdition) {
        edition = anEdition;
    }

    public static int getEdition() {
        return edition;
    }

    public static int getAccountType() {
        return edition;
    }

    public static int getMode() {
        return edition;
    }

    public static int getServerType() {
        return edition;
    }

    public static int getNameCaseMode() {
        return edition;
    }

    public static int getFileNameCaseMode() {
        return edition;
    }

    /** The licence level: always the restricted level 1. */
    public static int getLicenseLevel() {
        return 1;
    }

    public static boolean isSyncEnabled() {
        return true;
    }

    /** The background sync period in minutes: system property sync.term.minutes, default 10. */
    public static int getSyncTermMinutes() {
        return Integer.getInteger("sync.term.minutes", 10).intValue();
    }
}
