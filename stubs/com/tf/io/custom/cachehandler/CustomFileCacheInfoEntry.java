// Stand-in for the host's cache entry record.
package com.tf.io.custom.cachehandler;

/** One cached file, named by its address. */
public class CustomFileCacheInfoEntry {

    private final String filePath;

    /** Only the address is kept: the stand-in cache asks the disk for the rest. */
    public CustomFileCacheInfoEntry(String filePath, String displayName, long modified, long length, int flags, int state) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
