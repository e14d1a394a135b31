// Stand-in for the host's SMB local-cache file object (its static path API).
package com.tf.webtop.premium.cph.smblocalcache;

import com.tf.io.custom.FileObject;
import com.tf.webtop.premium.cph.noslocalcache.NoslocalcacheFileObject;

/** A synced local copy of an SMB file, reached by the host under the protocol smblocalcache:. */
public abstract class SmblocalcacheFileObject extends FileObject {

    public static String getSyncBaseDirPath() {
        return NoslocalcacheFileObject.getSyncBaseDirPath();
    }

    /** {@code smblocalcache:/<path below the webtop root>}, or the path itself when it lies outside. */
    public static String getProtocolPathFromLocalCachePath(String localPath) {
        return NoslocalcacheFileObject.toProtocolPath("smblocalcache:", localPath);
    }
}
