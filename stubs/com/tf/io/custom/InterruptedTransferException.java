// Stand-in for the host's interrupted-transfer error (SMB name).
package com.tf.io.custom;

/** The same error as TransferInterruptedException under the SMB name; server streams throw this one. */
public class InterruptedTransferException extends TransferInterruptedException {

    public InterruptedTransferException(String message) {
        super(message);
    }
}
