// Stand-in for the host's file-open hook.
package com.tf.io;

import com.tf.io.custom.FileObject;

/** Told when the host opens a file. */
public interface FileOpenHandler {

    void openFile(FileObject file, boolean run);
}
