package com.tf.filemanager;

/**
 * Global services of the file manager.
 */
public class FileManagerSupport {

    /**
     * Called when the frame is disposed, after it stopped its own workers. The file manager
     * keeps no other global service, so there is nothing left to release.
     */
    public static void shutdown() {
    }
}
