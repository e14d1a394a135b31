// Stand-in for the host's OEM hook dispatch.
package com.tf.common.oem;

/**
 * OEM hooks; no OEM extension is installed, so every hook answers null ("go ahead").
 */
public class OemExtension {

    public static Object invoke(String hook, Object arg) {
        return null;
    }
}
