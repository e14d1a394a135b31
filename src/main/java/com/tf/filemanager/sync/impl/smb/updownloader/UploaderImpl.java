package com.tf.filemanager.sync.impl.smb.updownloader;

import com.tf.filemanager.sync.absclass.AbstractUploadJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Uploader;
import com.tf.filemanager.sync.result.JobResult;

/**
 * Shared stateless instance. execute runs the given upload job on the caller's thread and
 * passes its result and interruption through.
 */
public class UploaderImpl implements Uploader {

	private static Uploader instance = new UploaderImpl();
	
	private UploaderImpl() {
	}
	
	public static Uploader getInstance() {
		return instance;
	}
	
	public JobResult execute(AbstractUploadJob job) throws SyncInterruptedException {
		return job.execute();
	}
}
