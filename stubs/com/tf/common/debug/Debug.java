// Stand-in for the host's debug switches.
package com.tf.common.debug;

/**
 * The host's debug switch; off.
 */
public class Debug {
    public static boolean ENABLED = false;
}
