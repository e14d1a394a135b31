package com.tf.filemanager.sync.absclass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One file or folder entry of a sync list. Subclasses give the name, paths, time and children
 * (the defaults are empty); the other accessors are the same values under the names their callers
 * use.
 */
public abstract class SyncEntry {

    /** Parent entry; null at the root. */
    protected SyncEntry parent;

    /** The entry's name; the NOS diff key. */
    public String getName() {
        return null;
    }

    /** The entry's server path; the SMB diff key. */
    public String getPath() {
        return null;
    }

    /** Absolute path of the entry's local file. */
    public String getLocalPath() {
        return null;
    }

    /** Modified time as the list holds it. */
    public String getTimestamp() {
        return null;
    }

    /** Size in bytes, as a decimal string. */
    public String getSize() {
        return null;
    }

    public boolean isDirectory() {
        return false;
    }

    /** Direct child entries (a mutable list; empty for a file). */
    public List getChildren() {
        return new ArrayList();
    }

    /** Every entry under this one, depth first, parents before children (a new list). */
    public List getEntries() {
        List list = new ArrayList();
        for (Iterator it = getChildren().iterator(); it.hasNext();) {
            SyncEntry e = (SyncEntry) it.next();
            list.add(e);
            list.addAll(e.getEntries());
        }
        return list;
    }

    public SyncEntry getParent() {
        return parent;
    }

    public String getFilePath() {
        return getLocalPath();
    }

    public String getFileName() {
        return getName();
    }

    /** Display name of the entry. */
    public String getAlias() {
        return getName();
    }

    public String getServerPath() {
        return getPath();
    }

    public String getNosPath() {
        return getServerPath();
    }

    public String getSmbPath() {
        return getServerPath();
    }

    public String getServerTimestamp() {
        return getTimestamp();
    }

    public String getModifiedTime() {
        return getTimestamp();
    }

    public String getModified() {
        return getTimestamp();
    }

    public String getCreated() {
        return getModified();
    }

    public boolean isFolder() {
        return isDirectory();
    }

    public boolean isFile() {
        return !isDirectory();
    }

    /** A NOS folder reference, keyed by its name. */
    public boolean isReference() {
        return isDirectory();
    }

    public boolean isHidden() {
        return false;
    }

    /** True when the entry is in a sync list, i.e. it has been synchronized. */
    public boolean isSynced() {
        return true;
    }
}
