// Stand-in for the host's local file object.
package com.tf.io.custom.provider.local;

import java.io.File;
import java.io.IOException;

import com.tf.io.custom.FileObject;

/** A file on the local disk. */
public class LocalFileObject extends FileObject {

    private final File file;

    public LocalFileObject(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    public String getCanonicalPath() throws IOException {
        return file.getCanonicalPath();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public long length() {
        return file.length();
    }
}
