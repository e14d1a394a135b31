package com.tf.filemanager.sync.impl.smb.updownloader;

import com.tf.filemanager.sync.absclass.BaseSyncListJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Uploader;
import com.tf.filemanager.sync.result.JobResult;

/**
 * Shared stateless instance. execute runs the given list job on the caller's thread and passes its
 * result and interruption through.
 */
public class DownloaderImpl implements Uploader {

	private static Uploader nosUploader = new DownloaderImpl();
	
	private DownloaderImpl() {
	}
	
	public static Uploader getInstance() {
		return nosUploader;
	}
	
	public JobResult execute(BaseSyncListJob nosSyncListJob) throws SyncInterruptedException {
		return nosSyncListJob.execute();
	}
}
