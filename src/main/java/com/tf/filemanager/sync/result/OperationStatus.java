package com.tf.filemanager.sync.result;

/**
 * Other name of ErrorCode.
 */
public interface OperationStatus extends ErrorCode {
}
