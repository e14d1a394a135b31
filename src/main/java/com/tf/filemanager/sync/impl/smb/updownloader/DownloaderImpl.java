package com.tf.filemanager.sync.impl.smb.updownloader;

import com.tf.filemanager.sync.absclass.AbstractDownloadJob;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Downloader;
import com.tf.filemanager.sync.result.JobResult;

/**
 * Shared stateless instance. execute runs the given download job on the caller's thread and passes its
 * result and interruption through.
 */
public class DownloaderImpl implements Downloader {

	private static Downloader instance = new DownloaderImpl();
	
	private DownloaderImpl() {
	}
	
	public static Downloader getInstance() {
		return instance;
	}
	
	public JobResult execute(AbstractDownloadJob job) throws SyncInterruptedException {
		return job.execute();
	}
}
