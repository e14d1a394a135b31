// Stand-in for the host's SMB gateway HTTP error.
package com.tf.smb.cph.smb;

import com.tf.io.custom.CustomIOException;

/** The SMB gateway answered with an error status. */
public class SmbResponseException extends CustomIOException {

    private final int statusCode;

    public SmbResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
