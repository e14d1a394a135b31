package com.tf.filemanager.sync.iface;

/**
 * The download-job runner, under the name its implementations use.
 */
public interface Downloader extends DownloadRunner {
}
