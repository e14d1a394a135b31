// Stand-in for the host's NOS local-cache file object (its static path API).
package com.tf.webtop.premium.cph.noslocalcache;

import java.io.File;

import com.tf.io.custom.FileObject;
import com.tf.webtop.WebtopSettings;

/** A synced local copy of a NOS file, reached by the host under the protocol noslocalcache:. */
public abstract class NoslocalcacheFileObject extends FileObject {

    /** The local folder all synced copies live under: the webtop root. */
    public static String getSyncBaseDirPath() {
        return WebtopSettings.getInstance().getRootPath();
    }

    /** {@code noslocalcache:/<path below the webtop root>}, or the path itself when it lies outside. */
    public static String getProtocolPathFromLocalCachePath(String localPath) {
        return toProtocolPath("noslocalcache:", localPath);
    }

    /** The protocol path of a local path below the webtop root, '/'-separated. */
    public static String toProtocolPath(String protocol, String localPath) {
        if (localPath == null) {
            return null;
        }
        String root = new File(getSyncBaseDirPath()).getAbsolutePath() + File.separator;
        String path = new File(localPath).getAbsolutePath();
        if (!path.startsWith(root)) {
            return localPath;
        }
        return protocol + "/" + path.substring(root.length()).replace(File.separatorChar, '/');
    }
}
