// Stand-in for the host's file-based content cache.
package com.tf.io.custom.cachehandler.impl.filebase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.tf.io.custom.CustomFileObject;
import com.tf.io.custom.cachehandler.CustomFileCacheHandler;
import com.tf.io.custom.cachehandler.CustomFileCacheInfoEntry;

/** Caches file contents as files in one folder, named after a hash of the address. */
public class FileBaseCacheHandler extends CustomFileCacheHandler {

    private final File dir;

    public FileBaseCacheHandler(File dir) {
        this.dir = dir;
    }

    private File fileOf(String address) {
        return new File(dir, Integer.toHexString(address.hashCode()) + "-" + address.length());
    }

    public CustomFileCacheInfoEntry createCacheEntry(CustomFileObject file) {
        return new CustomFileCacheInfoEntry(file.getAbsolutePath(), file.getAbsolutePath(), 0, 0, 0, 0);
    }

    public OutputStream createCacheOutputStreamImpl(CustomFileCacheInfoEntry entry) throws IOException {
        return new FileOutputStream(fileOf(entry.getFilePath()));
    }

    public CustomFileCacheInfoEntry getCacheFileInfoEntryImpl(CustomFileObject file) {
        File f = fileOf(file.getAbsolutePath());
        return f.exists() ? new CustomFileCacheInfoEntry(file.getAbsolutePath(), file.getAbsolutePath(),
                f.lastModified(), f.length(), 0, 0) : null;
    }

    public InputStream getCacheInputStreamImpl(CustomFileObject file) {
        try {
            return new FileInputStream(fileOf(file.getAbsolutePath()));
        } catch (IOException e) {
            return null;
        }
    }

    public boolean preparedImpl() {
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Drops the cached copy when the file no longer exists. */
    public boolean updateImpl(CustomFileObject file, boolean exist, CustomFileCacheInfoEntry entry) {
        return exist || !fileOf(file.getAbsolutePath()).exists() || fileOf(file.getAbsolutePath()).delete();
    }
}
