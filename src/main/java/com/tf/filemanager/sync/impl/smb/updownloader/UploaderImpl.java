package com.tf.filemanager.sync.impl.smb.updownloader;

import com.tf.filemanager.sync.absclass.DownloadTask;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.Downloader;
import com.tf.filemanager.sync.result.JobResult;

/**
 * Shared stateless instance. execute runs the given transfer task on the caller's thread and
 * passes its result and interruption through.
 */
public class UploaderImpl implements Downloader {

	private static Downloader nosDownloader = new UploaderImpl();
	
	private UploaderImpl() {
	}
	
	public static Downloader getInstance() {
		return nosDownloader;
	}
	
	public JobResult execute(DownloadTask nosTransmitTask) throws SyncInterruptedException {
		return nosTransmitTask.execute();
	}
}
