// Stand-in for the host's debug flags.
package com.tf.common.debug;

/**
 * The same debug switch as Debug.ENABLED under the names the callers use.
 */
public class DebugFlags {
    public static boolean ENABLED = Debug.ENABLED;
    public static boolean DEBUG = Debug.ENABLED;
    public static boolean enabled = Debug.ENABLED;
}
