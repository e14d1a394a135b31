// Stand-in for the host's file utilities: streams, copies, locks and server addresses.
package com.tf.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tf.common.kong.Kong;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.provider.HttpFileObject;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.io.custom.provider.nos.NosFileObject;
import com.tf.smb.cph.smb.SmbFileObject;

/**
 * Static file helpers. Locks on server files are the server's (owned by this program's client id);
 * locks on local files and other paths are held in this program.
 */
public class XFUtil {

    /** The id this program's server locks are owned by. */
    public static final String CLIENT_ID = UUID.randomUUID().toString();

    private static final Set localLocks = new HashSet();
    private static final List openHandlers = new CopyOnWriteArrayList();

    public static void addFileOpenHandler(FileOpenHandler h) {
        openHandlers.add(h);
    }

    public static void removeFileOpenHandler(FileOpenHandler h) {
        openHandlers.remove(h);
    }

    /** True for a server address: {@code http://} or {@code https://}. */
    public static boolean isServerPath(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** The server file of a raw address: NOS for {@code /nos/...}, else the SMB gateway. */
    static HttpFileObject open(String rawAddress) {
        try {
            int p = rawAddress.indexOf('/', rawAddress.indexOf("://") + 3);
            if (p >= 0 && rawAddress.startsWith("/nos/", p)) {
                return new NosFileObject(encodePath(rawAddress));
            }
            return new SmbFileObject(rawAddress, null);
        } catch (IOException e) {
            throw new IllegalArgumentException(rawAddress, e);
        }
    }

    /**
     * %-encodes each segment of a path (UTF-8, space as %20); for a URL only the path after the
     * authority is encoded.
     */
    public static String encodePath(String path) throws UnsupportedEncodingException {
        int start = 0;
        if (isServerPath(path)) {
            start = path.indexOf('/', path.indexOf("://") + 3);
            if (start < 0) {
                return path;
            }
        }
        StringBuilder sb = new StringBuilder(path.substring(0, start));
        String[] seg = path.substring(start).split("/", -1);
        for (int i = 0; i < seg.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(URLEncoder.encode(seg[i], "UTF-8").replace("+", "%20"));
        }
        return sb.toString();
    }

    public static InputStream getInputStream(XFile file) throws IOException {
        return file.getFileObject() == null ? new FileInputStream(file) : file.getFileObject().getInputStream();
    }

    public static OutputStream getOutputStream(XFile file) throws IOException {
        return file.getFileObject() == null ? new FileOutputStream(file) : file.getFileObject().getOutputStream();
    }

    /** Copies the content of src onto dest (either may be a server XFile); false on failure or a held lock. */
    public static boolean copyFile(File src, File dest) {
        if (isLocked(dest.getAbsolutePath())) {
            return false;
        }
        try {
            InputStream in = getInputStream(src instanceof XFile ? (XFile) src : new XFile(src.getPath()));
            try {
                OutputStream out = getOutputStream(dest instanceof XFile ? (XFile) dest : new XFile(dest.getPath()));
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1;) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** True if this program holds a lock on the path (a server address asks the server). */
    public static boolean isLocked(String path) {
        if (path == null) {
            return false;
        }
        if (isServerPath(path)) {
            try {
                return open(path).isLockedBySelf();
            } catch (IOException e) {
                return false;
            }
        }
        synchronized (localLocks) {
            return localLocks.contains(new File(path).getAbsolutePath());
        }
    }

    public static boolean isLockedPath(String path) {
        return isLocked(path);
    }

    public static boolean isPathLocked(String path) {
        return isLocked(path);
    }

    /** True if this program holds a lock on the file. */
    public static boolean isLocked(FileObject file) {
        if (file instanceof HttpFileObject) {
            try {
                return ((HttpFileObject) file).isLockedBySelf();
            } catch (IOException e) {
                return false;
            }
        }
        return isLocked(file instanceof LocalFileObject ? file.getAbsolutePath() : null);
    }

    public static boolean hasLock(NosFileObject file) {
        return isLocked(file);
    }

    /** Takes an exclusive lock; false when it is held already. */
    public static boolean lock(Kong owner, XFile file) throws IOException {
        if (file.getFileObject() != null) {
            return file.getFileObject().lock();
        }
        synchronized (localLocks) {
            return localLocks.add(file.getAbsolutePath());
        }
    }

    public static boolean tryLock(Object owner, XFile file) throws IOException {
        return lock(null, file);
    }

    /** Releases the lock this program holds on the file. */
    public static void unlock(Kong owner, XFile file, boolean force, boolean save) throws IOException {
        if (file.getFileObject() != null) {
            file.getFileObject().unlock();
            return;
        }
        synchronized (localLocks) {
            localLocks.remove(file.getAbsolutePath());
        }
    }
}
