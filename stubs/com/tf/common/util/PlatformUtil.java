// Stand-in for the host's platform checks.
package com.tf.common.util;

/**
 * Platform facts.
 */
public class PlatformUtil {

    public static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    public static boolean requiresOpaqueComponents() {
        return false;
    }

    public static boolean useOpaquePanels() {
        return false;
    }

    /** Whether the host is shutting down; the stand-in host never is. */
    public static boolean isShuttingDown() {
        return false;
    }
}
