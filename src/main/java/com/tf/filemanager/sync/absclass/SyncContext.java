package com.tf.filemanager.sync.absclass;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.util.SyncFileUtils;
import com.tf.io.XFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Per-product sync config: where a login's local files and local sync list ("local info") live,
 * and how the local info is kept after each operation. The NOS and SMB products call several
 * members by two names; each pair answers the same, so a product overrides either name.
 */
public abstract class SyncContext {

    public SyncContext() {
        SyncListSource.setContext(this);
    }

    /** The locally cached (last synced) sync list of the login; an empty list when there is none. */
    public SyncListSource loadSyncList(LoginInfo login) {
        return getSyncListData(login);
    }

    public SyncListSource getSyncListData(LoginInfo login) {
        return loadSyncList(login);
    }

    public SyncListSource getSyncList(LoginInfo login) {
        return loadSyncList(login);
    }

    /** Root folder of the login's local synced files. */
    public File getLocalFile(LoginInfo login) {
        return getUserDir(login);
    }

    public File getUserDir(LoginInfo login) {
        return getLocalFile(login);
    }

    /** Local absolute path of the entry with this key (NOS name, SMB server path). */
    public String resolvePath(LoginInfo login, String key) {
        return resolveLocalPath(login, key);
    }

    public String resolveLocalPath(LoginInfo login, String serverPath) {
        return resolvePath(login, serverPath);
    }

    public String findPath(LoginInfo login, String serverPath) {
        return resolvePath(login, serverPath);
    }

    /** The local synced copy of a server file, or null when there is none. */
    public String getCachedFilePath(LoginInfo login, String serverPath) {
        String path = resolvePath(login, serverPath);
        return path != null && new File(path).exists() ? path : null;
    }

    /** The server path (entry key) of a local path under the local root; null if unknown. */
    public String toServerPath(LoginInfo login, String localPath) {
        return null;
    }

    /**
     * Records the done items (transfers and removals carried out, either way) as synced in the
     * local info, from the server list fetched after them (null when that fetch failed). False if
     * the local info can't be written. Called after each item of a sync and after an overwrite.
     */
    public boolean checkSync(LoginInfo login, List doneItems, SyncListSource serverList) {
        return true;
    }

    /** Local info after a rename of the item (and its children's results) to newName. */
    public boolean checkRename(LoginInfo login, SyncResultItem item, String newName, List childResults) {
        return false;
    }

    /** Local info after a delete of the item. */
    public boolean checkDelete(LoginInfo login, SyncResultItem item) {
        return false;
    }

    /** Local info after a copy or move of source into target. */
    public boolean checkCopy(LoginInfo login, SyncResultItem source, SyncResultItem target, List skippedPath) {
        return false;
    }

    /** Local info after a folder was made under parent (null = the root). */
    public boolean checkFolder(LoginInfo login, SyncResultItem parent, String name) {
        return false;
    }

    /** Local changes only (no server call): SyncResultItems of the cached list against the disk. */
    public abstract List scanChanges(LoginInfo login);

    /** A kind of file the sync does not carry. */
    public abstract boolean isUnsupportedFormat(XFile file);

    /** The largest file the sync uploads, in bytes. */
    public abstract int getMaxFileSize();

    public boolean isInvalidFileName(XFile file) {
        return !TFSystemUtil.isValidFileName(file.getName());
    }

    public boolean isInvalidFileExtension(XFile file) {
        return isUnsupportedFormat(file);
    }

    /** Every file and folder under dir (parents first), skipping ignored files. */
    public List listFiles(File base, File dir) {
        List list = new ArrayList();
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (SyncFileUtils.isIgnoredFile(files[i].getName())) {
                continue;
            }
            list.add(files[i]);
            if (files[i].isDirectory()) {
                list.addAll(listFiles(base, files[i]));
            }
        }
        return list;
    }
}
