package com.tf.filemanager.ui;

/**
 * A file operation that waits for a running sync to stop; refresh() resumes it once the sync has
 * stopped.
 */
public interface FileActionListener {
    void refresh();
}
