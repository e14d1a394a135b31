// Stand-in for the host's file-layer I/O error.
package com.tf.io.custom;

import java.io.IOException;

/** An I/O error of the file layer whose message is shown to the user as it is. */
public class CustomIOException extends IOException {

    public CustomIOException(String message) {
        super(message);
    }
}
