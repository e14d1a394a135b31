package com.tf.filemanager.sync.iface;

import com.tf.filemanager.sync.absclass.AbstractCreateFolderJob;
import com.tf.filemanager.sync.result.OperationResult;

/**
 * Runs a create-folder job (AbstractCreateFolderJob) on the caller's thread.
 */
public interface FileOperator {

    OperationResult execute(AbstractCreateFolderJob job);
}
