// Stand-in for the host's interrupted-transfer error (NOS name).
package com.tf.io.custom;

import java.io.IOException;

/** A stream was read or written while its thread was interrupted. */
public class TransferInterruptedException extends IOException {

    public TransferInterruptedException(String message) {
        super(message);
    }
}
