// Stand-in for the host's virtual file: a local file, or a file on the replacement server.
package com.tf.io;

import java.io.File;
import java.io.IOException;

import com.tf.io.custom.FileObject;
import com.tf.io.custom.provider.HttpFileObject;
import com.tf.io.custom.provider.local.LocalFileObject;

/**
 * A java.io.File for a local path, or for a server address ({@code http://...}, raw, see
 * XFUtil.isServerPath), whose questions then go to the server. Server errors read as false/0/null.
 */
public class XFile extends File {

    private final HttpFileObject remote;
    private final String address;

    public XFile(String path) {
        this(path, XFUtil.isServerPath(path) ? XFUtil.open(path) : null);
    }

    public XFile(XFile parent, String child) {
        this(parent.remote == null ? new File(parent, child).getPath()
                : stripSlash(parent.remote.getRawAddress()) + "/" + child);
    }

    public XFile(FileObject file) {
        this(file instanceof LocalFileObject ? ((LocalFileObject) file).getFile().getPath() : file.getAbsolutePath(),
                file instanceof HttpFileObject ? (HttpFileObject) file : null);
    }

    private XFile(String path, HttpFileObject remote) {
        super(path);
        this.remote = remote;
        this.address = path;
    }

    private static String stripSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /** The server file behind this XFile, or null for a local file. */
    public HttpFileObject getFileObject() {
        return remote;
    }

    public XFile getParentXFile() {
        if (remote == null) {
            String p = getParent();
            return p == null ? null : new XFile(p);
        }
        String s = stripSlash(remote.getRawAddress());
        int i = s.lastIndexOf('/');
        return i <= s.indexOf("://") + 2 ? null : new XFile(s.substring(0, i + 1));
    }

    public XFile[] listXFiles() {
        String[] names = list();
        if (names == null) {
            return null;
        }
        XFile[] files = new XFile[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = new XFile(this, names[i]);
        }
        return files;
    }

    public String getName() {
        return remote == null ? super.getName() : remote.getName();
    }

    public String getPath() {
        return remote == null ? super.getPath() : address;
    }

    public String getAbsolutePath() {
        return remote == null ? super.getAbsolutePath() : address;
    }

    public String getCanonicalPath() throws IOException {
        return remote == null ? super.getCanonicalPath() : address;
    }

    public boolean exists() {
        try {
            return remote == null ? super.exists() : remote.exists();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isDirectory() {
        try {
            return remote == null ? super.isDirectory() : remote.isDirectory();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isFile() {
        try {
            return remote == null ? super.isFile() : remote.exists() && !remote.isDirectory();
        } catch (IOException e) {
            return false;
        }
    }

    public long length() {
        try {
            return remote == null ? super.length() : remote.length();
        } catch (IOException e) {
            return 0L;
        }
    }

    public long lastModified() {
        try {
            return remote == null ? super.lastModified() : remote.lastModified();
        } catch (IOException e) {
            return 0L;
        }
    }

    public boolean canWrite() {
        try {
            return remote == null ? super.canWrite() : remote.canWrite();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean mkdir() {
        try {
            return remote == null ? super.mkdir() : remote.mkdir();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean delete() {
        try {
            return remote == null ? super.delete() : remote.delete();
        } catch (IOException e) {
            return false;
        }
    }

    /** Renames on the disk, or on the server when both are server files. */
    public boolean renameTo(File dest) {
        HttpFileObject to = dest instanceof XFile ? ((XFile) dest).remote : null;
        if (remote == null && to == null) {
            return super.renameTo(dest);
        }
        try {
            return remote != null && to != null && remote.renameTo(to);
        } catch (IOException e) {
            return false;
        }
    }

    public String[] list() {
        try {
            return remote == null ? super.list() : remote.list();
        } catch (IOException e) {
            return null;
        }
    }
}
