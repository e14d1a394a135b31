// Stand-in for the host's debug switches.
package com.tf.common.debug;

public class Debug {
    public static final boolean DEBUG = false;
}
