// Stand-in for the host's file-content cache handler base.
package com.tf.io.custom.cachehandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.tf.io.custom.CustomFileObject;

/** Keeps local copies of server file contents, keyed by the file's address. */
public abstract class CustomFileCacheHandler {

    /** The handler could not be set up. */
    public static class CacheHandlerInitException extends Exception {

        public CacheHandlerInitException(String message) {
            super(message);
        }
    }

    protected abstract CustomFileCacheInfoEntry createCacheEntry(CustomFileObject file);

    protected abstract OutputStream createCacheOutputStreamImpl(CustomFileCacheInfoEntry entry) throws IOException;

    protected abstract CustomFileCacheInfoEntry getCacheFileInfoEntryImpl(CustomFileObject file);

    protected abstract InputStream getCacheInputStreamImpl(CustomFileObject file);

    protected abstract boolean preparedImpl();

    protected abstract boolean updateImpl(CustomFileObject file, boolean exist, CustomFileCacheInfoEntry entry);
}
