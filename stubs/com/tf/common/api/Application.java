// Stand-in for the host's application contract.
package com.tf.common.api;

/**
 * An application hosted in a Kong window; the window asks it to quit when it closes.
 */
public interface Application {
    boolean quit(int aCode);
}
