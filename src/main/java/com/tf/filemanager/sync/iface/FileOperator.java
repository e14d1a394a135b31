package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.FileOperationTask;
import com.tf.filemanager.sync.result.OperationResult;

/**
 * Runs a create-folder job (FileOperationTask) on the caller's thread.
 */
public interface FileOperator {

    OperationResult execute(FileOperationTask job);
}
