/*
 * Keeps one shared instance in a static field; execute runs the given folder-creation job on the
 * caller's thread and returns the job's own result unchanged.
 */
package com.tf.filemanager.sync.impl.smb.updownloader;

import com.tf.filemanager.sync.absclass.AbstractCreateFolderJob;
import com.tf.filemanager.sync.iface.FileOperator;
import com.tf.filemanager.sync.result.OperationResult;

public class FileOperatorImpl implements FileOperator {

	private static FileOperator syncFileOperator = new FileOperatorImpl();
	
	public static FileOperator getInstance() {
		return syncFileOperator;
	}
	
	public OperationResult execute(AbstractCreateFolderJob job) {
		return job.execute();
	}
}
