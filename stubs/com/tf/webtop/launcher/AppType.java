// Stand-in for the host's office application types.
package com.tf.webtop.launcher;

/**
 * The host's document applications; all are available to the "New" buttons.
 */
public enum AppType {
    WRITE, CALC, SHOW;

    public boolean isEnabled() {
        return true;
    }
}
