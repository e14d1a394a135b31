/*
 * Answers cache lookups for SMB files by first checking whether the sync context already holds a
 * local copy of the path on disk. For such synced paths, it serves entry info from the sync list
 * and streams the cached file directly, and it declines to create or update cache entries. For
 * every other path, it delegates to the default file-based handler from SmbFileObject. That
 * handler can be null, either because obtaining it threw in the constructor or because
 * preparedImpl dropped it, and in that case the delegating methods return null or false.
 */
package com.tf.filemanager.sync.impl.smb.cachehandler;

import com.tf.common.debug.DebugFlags;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbLoginManager;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.cachehandler.DisconnectionValidator;
import com.tf.filemanager.sync.cachehandler.InvalidatedValidator;
import com.tf.filemanager.sync.impl.smb.CacheFiles;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListData;
import com.tf.io.custom.CustomFileObject;
import com.tf.io.custom.cachehandler.CustomFileCacheHandler.CacheHandlerInitException;
import com.tf.io.custom.cachehandler.CustomFileCacheHandler;
import com.tf.io.custom.cachehandler.CustomFileCacheInfoEntry;
import com.tf.io.custom.cachehandler.impl.filebase.FileBaseCacheHandler;
import com.tf.smb.cph.smb.SmbFileObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SmbFileCacheHandler extends CustomFileCacheHandler {

    private SyncContext sessionProvider;
    /**
     * Null when the constructor could not obtain it or when preparedImpl found it unprepared, so
     * each delegating call checks for null before use.
     */
    private FileBaseCacheHandler defaultHandler;

    public SmbFileCacheHandler(SyncContext sessionProvider) throws CacheHandlerInitException {
        this.sessionProvider = sessionProvider;
        try {
            // The exception is swallowed, which leaves the handler serving only sync-cached paths.
            defaultHandler = SmbFileObject.getDefaultCacheHandler();
        }
        catch (Exception e) {
            // ignore
            e.printStackTrace();
        }
    }

    /**
     * Synced paths get no entry, so no second cached copy of a file the sync already keeps is
     * made.
     */
    protected CustomFileCacheInfoEntry createCacheEntry(CustomFileObject cfo) {
        String path = cfo.getAbsolutePath();
        if (isCachedLocally(path)) {
            // 이미 캐쉬하지 않아도 됩니다.
            return null;
        }

        return defaultHandler != null ? defaultHandler.createCacheEntry(cfo) : null;
    }

    protected OutputStream createCacheOutputStreamImpl(CustomFileCacheInfoEntry entry) throws IOException {
        String path = entry.getFilePath();
        if (isCachedLocally(path)) {
            // 이미 캐쉬하지 않아도 됩니다.
            return null;
        }

        return defaultHandler != null ? defaultHandler.createCacheOutputStreamImpl(entry) : null;
    }

    /**
     * For synced paths the entry is built from the sync list: the name is the server path, the
     * display name is the local path, the modification time is parsed by CacheFiles.parseTime and
     * the length comes from the size string; the two trailing values are zero. Any exception, such
     * as a non-numeric size or a failed cast, yields null rather than falling back to the default
     * handler.
     */
    protected CustomFileCacheInfoEntry getCacheFileInfoEntryImpl(CustomFileObject cfo) {
        String path = cfo.getAbsolutePath();
        if (isCachedLocally(path)) {
            try {
                LoginInfo login = getLoginSession(path);
                SyncContext syncSession = sessionProvider;
                SyncListData syncListData = (SyncListData) syncSession.getSyncList(login);

                // Searches the whole sync tree from the root for the file whose path matches.
                SyncEntry entry = findFileInfo(syncListData.getRoot().getEntries(), path);
                if (entry != null) {
                    String name = entry.getPath();
                    String displayName = entry.getLocalPath();
                    long modified = CacheFiles.parseTime(entry.getModifiedTime());
                    long length = Long.parseLong(entry.getSize());

                    return new CustomFileCacheInfoEntry(name, displayName, modified, length, 0, 0);
                }
                else {
                    return null;
                }
            }
            catch (Exception e) {
                // ignore
                e.printStackTrace();
            }
            return null;
        }

        return defaultHandler != null ? defaultHandler.getCacheFileInfoEntryImpl(cfo) : null;
    }

    /**
     * Depth-first search: folders are searched recursively, and files are compared by the path
     * part of their URLs, so two URLs that differ only in host or query still match. If either
     * string is not a valid URL, the comparison falls back to exact string equality.
     */
    private SyncEntry findFileInfo(List fileEntryList, String path) {
        if (fileEntryList == null) {
            return null;
        }

        if (path == null) {
            return null;
        }

        SyncEntry result = null;
        // The result == null condition stops the scan at the first match, including a match found
        // inside a subfolder.
        for (int i = 0, lastIndex = fileEntryList.size() - 1; i <= lastIndex && result == null; i++) {
            SyncEntry entry = (SyncEntry) fileEntryList.get(i);
            if (entry.isFolder()) {
                result = findFileInfo(entry.getChildren(), path);
            }
            else {
                String entryPath = entry.getPath();
                try {
                    URL url1 = new URL(entryPath);
                    URL url2 = new URL(path);
                    if (url1.getPath().equals(url2.getPath())) {
                        result = entry;
                    }
                }
                catch (MalformedURLException e) {
                    // ignore
                    e.printStackTrace();

                    if (path.equals(entryPath)) {
                        result = entry;
                    }
                }
            }
        }

        return result;
    }

    /**
     * The caller owns the returned stream and must close it. A synced path whose cached path is
     * empty or whose file has disappeared returns null instead of falling back to the default
     * handler.
     */
    protected InputStream getCacheInputStreamImpl(CustomFileObject cfo) {
        String path = cfo.getAbsolutePath();
        if (isCachedLocally(path)) {
            LoginInfo login = getLoginSession(path);

            SyncContext syncSession = sessionProvider;
            String cachedPath = syncSession.getCachedFilePath(login, path);

            if (cachedPath == null || cachedPath.equals("")) {
                return null;
            }

            File cachedFile = new File(cachedPath);

            if (!cachedFile.exists()) {
                return null;
            }
            else {
                try {
                    InputStream in = new BufferedInputStream(new FileInputStream(cachedFile));
                    if (DebugFlags.ENABLED) {
                        System.err.println("[" + getClass().getName() + "] getCacheInputStreamImpl(CustomFileObject cfo) [SUCCESS] : " + cfo.getAbsolutePath());
                    }
                    return in;
                } catch (FileNotFoundException e) {
                    // ignore
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return defaultHandler != null ? defaultHandler.getCacheInputStreamImpl(cfo) : null;
    }

    protected boolean preparedImpl() {
        if (defaultHandler != null) {
            if (!defaultHandler.preparedImpl()) {
                // A default handler that fails preparation is dropped, so later calls take its
                // null branch; this handler itself still reports prepared.
                defaultHandler = null;
            }
        }
        return true;
    }

    protected boolean updateImpl(CustomFileObject cfo, boolean exist, CustomFileCacheInfoEntry entry) {
        String path = cfo.getAbsolutePath();
        if (isCachedLocally(path)) {
            // 이미 캐쉬하지 않아도 됩니다.
            return false;
        }

        // Returning false for synced paths means nothing was updated.
        return defaultHandler != null ? defaultHandler.updateImpl(cfo, exist, entry) : false;
    }

    protected List createValidators() {
        List result = new ArrayList();
        result.add(new DisconnectionValidator(sessionProvider));
        result.add(new InvalidatedValidator());
        return result;
    }

    /**
     * True only when there is a login, the sync context maps the path to a cached path, and that
     * file exists on disk.
     */
    private boolean isCachedLocally(String path) {
        LoginInfo login = getLoginSession(path);
        if (login == null) {
            return false;
        }

        SyncContext syncSession = sessionProvider;
        String cachedPath = syncSession.getCachedFilePath(login, path);
        if (cachedPath == null) {
            return false;
        }

        return new File(cachedPath).exists();
    }

    /**
     * The path argument is not consulted; the result is the login manager's current SMB login.
     */
    private LoginInfo getLoginSession(String path) {
        return ((SmbLoginManager) ApplicationManager.getInstance().getLoginManager()).getLoginInfo();
    }
}
