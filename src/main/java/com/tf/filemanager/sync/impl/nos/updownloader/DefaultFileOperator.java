package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.filemanager.sync.absclass.AbstractCreateFolderJob;
import com.tf.filemanager.sync.iface.FileOperator;
import com.tf.filemanager.sync.result.OperationResult;

/**
 * The constructor is private, so the shared instance is the only one. It runs the file operation
 * on the caller's thread.
 */
public class DefaultFileOperator implements FileOperator {

	private DefaultFileOperator() {}

	private static FileOperator instance = new DefaultFileOperator();

	public static FileOperator getInstance() {
		return instance;
	}

	public OperationResult execute(final AbstractCreateFolderJob job) {
		return job.execute();
	}
}
