package com.tf.filemanager.sync.iface;

/**
 * The upload-job runner, under the name its implementations use.
 */
public interface Uploader extends UploadRunner {
}
