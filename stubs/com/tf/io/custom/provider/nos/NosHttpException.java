// Stand-in for the host's NOS HTTP error.
package com.tf.io.custom.provider.nos;

import com.tf.io.custom.CustomIOException;

/** The NOS server answered with an error status. */
public class NosHttpException extends CustomIOException {

    private final int statusCode;

    public NosHttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
