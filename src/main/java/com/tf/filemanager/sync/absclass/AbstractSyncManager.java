package com.tf.filemanager.sync.absclass;

import com.tf.common.debug.DebugFlags;
import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.iface.CopyMoveRunner;
import com.tf.filemanager.sync.iface.DeleteRunner;
import com.tf.filemanager.sync.iface.DownloadRunner;
import com.tf.filemanager.sync.iface.FileOperator;
import com.tf.filemanager.sync.iface.RenameRunner;
import com.tf.filemanager.sync.iface.SyncProgressListener;
import com.tf.filemanager.sync.iface.UploadRunner;
import com.tf.filemanager.sync.result.ConflictResult;
import com.tf.filemanager.sync.result.FileTooLargeResult;
import com.tf.filemanager.sync.result.GeneralErrorResult;
import com.tf.filemanager.sync.result.HandlePairResult;
import com.tf.filemanager.sync.result.InvalidFileFormatResult;
import com.tf.filemanager.sync.result.InvalidFilenameResult;
import com.tf.filemanager.sync.result.ItemChoiceResult;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.LocalFolderErrorResult;
import com.tf.filemanager.sync.result.LocalInfoErrorResult;
import com.tf.filemanager.sync.result.LocalLockResult;
import com.tf.filemanager.sync.result.NetworkErrorResult;
import com.tf.filemanager.sync.result.NosSyncStatus;
import com.tf.filemanager.sync.result.OperationResult;
import com.tf.filemanager.sync.result.RenameResult;
import com.tf.filemanager.sync.result.ServerFolderErrorResult;
import com.tf.filemanager.sync.result.ServerLockResult;
import com.tf.filemanager.sync.result.SyncAction;
import com.tf.filemanager.sync.result.SyncCancelledResult;
import com.tf.filemanager.sync.result.SyncResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncResultType;
import com.tf.filemanager.sync.result.SyncStatus;
import com.tf.filemanager.sync.result.SyncedResult;
import com.tf.io.XFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sync engine of one login: diffs the local folder with the server (diffTrees) and carries
 * out the changes (synchronize) through the jobs and runners a product's subclass gives, telling
 * the registered SyncProgressListeners how it goes.
 */
public abstract class AbstractSyncManager {

    public static boolean DEBUG = DebugFlags.DEBUG;

    protected LoginInfo loginInfo;
    /** The SyncProgressListeners; also handed to every transfer job as its listeners. */
    protected List syncListeners = new CopyOnWriteArrayList();

    protected UploadRunner uploadRunner;
    protected DownloadRunner downloadRunner;
    protected RenameRunner renameRunner;
    protected DeleteRunner deleteRunner;
    protected CopyMoveRunner copyMoveRunner;
    protected FileOperator createFolderRunner;

    private SyncContext syncContext;
    /** The thread running synchronize's sessions; stopSync interrupts it. */
    private Thread syncThread;
    /** Server list fetched after the last server change of the running sync; null when stale. */
    private SyncListSource serverList;

    public AbstractSyncManager(LoginInfo loginInfo, SyncContext syncContext) throws SyncException {
        this.syncContext = syncContext;
        uploadRunner = getUploadRunner();
        downloadRunner = getDownloadRunner();
        renameRunner = getRenameRunner();
        deleteRunner = getDeleteRunner();
        copyMoveRunner = getCopyMoveRunner();
        createFolderRunner = getCreateFolderRunner();
        setLoginInfo(loginInfo);
    }

    // hooks

    /** Sets the login and readies its cache folder; may be called again with a new login. */
    public abstract void setLoginInfo(LoginInfo loginInfo) throws SyncException;

    /** Compares a cached (local) entry with a server entry. */
    protected abstract SyncResultItem compareEntries(SyncEntry srcEntry, SyncEntry tarEntry);

    /** The item's current state (a fresh diff item with the same key), or null. */
    public abstract SyncResultItem findResult(SyncResultItem item);

    /** Full diff of the local info, the disk and the server: one SyncResultItem per entry. */
    public abstract List diffTrees() throws SyncListException;

    /** Renames the item (rename job, then local info). */
    protected abstract RenameResult renameItem(LoginInfo login, SyncResultItem item, String newName, List childResults);

    /** Deletes the item (delete job, then local info). */
    protected abstract ItemChoiceResult deleteItem(LoginInfo login, SyncResultItem item);

    /** Copies or moves source into target (copy/move job, then local info). */
    protected abstract SyncResult copyItem(LoginInfo login, SyncResultItem source, SyncResultItem target, List skippedPath, boolean isCopy);

    /** Makes a folder under parent (null = the root) (create-folder job, then local info). */
    protected abstract OperationResult createFolder(LoginInfo login, SyncResultItem parent, String name);

    /** Runner for upload jobs. */
    protected abstract UploadRunner getUploadRunner();

    /** Runner for download jobs. */
    protected abstract DownloadRunner getDownloadRunner();

    /** Runner for delete jobs. */
    protected abstract DeleteRunner getDeleteRunner();

    /** Runner for rename jobs. */
    protected abstract RenameRunner getRenameRunner();

    /** Runner for copy/move jobs. */
    protected abstract CopyMoveRunner getCopyMoveRunner();

    /** Runner for create-folder jobs. */
    protected abstract FileOperator getCreateFolderRunner();

    protected abstract AbstractUploadJob createUploadTask(SyncResultItem item, List listeners);

    protected abstract AbstractDownloadJob createDownloadTask(SyncResultItem item, List listeners);

    protected abstract AbstractRenameJob createRenameTask(SyncResultItem item, String newName);

    /** New delete job. */
    protected abstract AbstractDeleteJob createDeleteTask(SyncResultItem item);

    /** New copy/move job. */
    protected abstract AbstractCopyMoveJob createMoveTask(SyncResultItem source, SyncResultItem target, boolean isCopy);

    /** New create-folder job. */
    protected abstract AbstractCreateFolderJob createFolderTask(SyncResultItem parent, String name);

    /** Session that carries out the REMOVE items. */
    public abstract SyncTask createRemoveSession(AbstractSyncManager manager, List items, List results);

    /** Session that carries out the UPLOAD items. */
    public abstract SyncTask createUploadSession(AbstractSyncManager manager, List items, List results);

    /** Session that carries out the DOWNLOAD items. */
    public abstract SyncTask createDownloadSession(AbstractSyncManager manager, List items, List results);

    /** Fresh server list for a path. */
    public abstract SyncListSource getSyncList(String path) throws SyncListException;

    /** Fresh server list. */
    public abstract SyncListSource getSyncList() throws SyncListException;

    // accessors

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public SyncContext getSyncContext() {
        return syncContext;
    }

    /** Timestamps are compared in whole units of this many milliseconds. */
    public long getTimeGranularity() {
        return 1000;
    }

    public void addSyncListener(SyncProgressListener listener) {
        syncListeners.add(listener);
    }

    public void removeSyncListener(SyncProgressListener listener) {
        syncListeners.remove(listener);
    }

    // calls of the UI

    public List getSyncResults() throws SyncListException {
        return diffTrees();
    }

    public SyncResultItem applyResult(SyncResultItem item) {
        return findResult(item);
    }

    public ItemChoiceResult deleteItem(SyncResultItem item) {
        return deleteItem(loginInfo, item);
    }

    public OperationResult createFolder(SyncResultItem parent, String name) {
        return createFolder(loginInfo, parent, name);
    }

    public SyncResult copyItem(SyncResultItem source, SyncResultItem target, List skippedPath) {
        return copyItem(loginInfo, source, target, skippedPath, false);
    }

    public RenameResult renameItem(SyncResultItem item, String newName, List childResults) {
        return renameItem(loginInfo, item, newName, childResults);
    }

    /**
     * Carries out the diff items: REMOVE, then DOWNLOAD, then UPLOAD items, each session on one
     * worker thread that stopSync interrupts; CONFLICT items are kept as issues. Blocks until the
     * sessions end, then tells every listener onFinished with all results.
     */
    public void synchronize(List list) {
        final List removes = new ArrayList();
        final List downloads = new ArrayList();
        final List uploads = new ArrayList();
        final List results = new ArrayList();
        for (Iterator it = list.iterator(); it.hasNext();) {
            SyncResultItem item = (SyncResultItem) it.next();
            SyncResultType type = item.getResultType();
            if (SyncResultType.REMOVE.equals(type)) {
                removes.add(item);
            } else if (SyncResultType.DOWNLOAD.equals(type)) {
                downloads.add(item);
            } else if (SyncResultType.UPLOAD.equals(type)) {
                uploads.add(item);
            } else if (SyncResultType.CONFLICT.equals(type)) {
                results.add(new ConflictResult(item));
            }
        }
        // children before their folders
        Collections.sort(removes, new Comparator() {
            public int compare(Object a, Object b) {
                return pathLength((SyncResultItem) b) - pathLength((SyncResultItem) a);
            }
        });
        int total = removes.size() + downloads.size() + uploads.size();
        for (Iterator it = syncListeners.iterator(); it.hasNext();) {
            ((SyncProgressListener) it.next()).startSync(total);
        }
        Thread worker = new Thread(new Runnable() {
            public void run() {
                serverList = null;
                createRemoveSession(AbstractSyncManager.this, removes, results).run();
                createDownloadSession(AbstractSyncManager.this, downloads, results).run();
                createUploadSession(AbstractSyncManager.this, uploads, results).run();
                serverList = null;
            }
        }, "SyncSession");
        synchronized (this) {
            syncThread = worker;
        }
        worker.start();
        boolean interrupted = false;
        while (worker.isAlive()) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                interrupted = true;
                worker.interrupt();
            }
        }
        synchronized (this) {
            syncThread = null;
        }
        for (Iterator it = syncListeners.iterator(); it.hasNext();) {
            ((SyncProgressListener) it.next()).onFinished(results);
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stops a running synchronize: its jobs see their thread interrupted. */
    public synchronized void stopSync() {
        if (syncThread != null) {
            syncThread.interrupt();
        }
    }

    /** Overwrites the server copy of the item with the local one. */
    public void acceptChange(SyncResultItem item) {
        overwrite(item, true);
    }

    /** Overwrites the local copy of the item with the server one. */
    public void rejectChange(SyncResultItem item) {
        overwrite(item, false);
    }

    private void overwrite(SyncResultItem item, boolean upload) {
        for (Iterator it = syncListeners.iterator(); it.hasNext();) {
            ((SyncProgressListener) it.next()).startOverwrite();
        }
        HandlePairResult result;
        try {
            JobResult res = upload ? uploadRunner.execute(createUploadTask(item, syncListeners))
                    : downloadRunner.execute(createDownloadTask(item, syncListeners));
            result = failure(item, res);
            if (result == null) {
                result = updateInfo(item, fetchSyncList()) ? new SyncedResult(item)
                        : new LocalInfoErrorResult(item, null);
            }
        } catch (SyncInterruptedException e) {
            result = new SyncCancelledResult(item);
        } catch (Exception e) {
            e.printStackTrace();
            result = new GeneralErrorResult(item, e);
        }
        List results = new ArrayList();
        results.add(result);
        for (Iterator it = syncListeners.iterator(); it.hasNext();) {
            ((SyncProgressListener) it.next()).onOverwriteFinished(results);
        }
    }

    // the work of the sessions

    void fireItemStart() {
        for (Iterator it = syncListeners.iterator(); it.hasNext();) {
            ((SyncProgressListener) it.next()).onItemStart(100);
        }
    }

    void fireResult(HandlePairResult result) {
        for (Iterator it = syncListeners.iterator(); it.hasNext();) {
            ((SyncProgressListener) it.next()).onResult(result);
        }
    }

    /** Carries out one item and records it in the local info when it succeeded. */
    HandlePairResult syncItem(SyncResultItem item) throws SyncInterruptedException {
        try {
            SyncResultType type = item.getResultType();
            HandlePairResult failed;
            if (SyncResultType.DOWNLOAD.equals(type)) {
                failed = failure(item, downloadRunner.execute(createDownloadTask(item, syncListeners)));
            } else if (SyncResultType.UPLOAD.equals(type)) {
                failed = failure(item, uploadRunner.execute(createUploadTask(item, syncListeners)));
                serverList = null;
            } else {
                failed = remove(item);
            }
            if (failed != null) {
                return failed;
            }
            if (serverList == null) {
                serverList = fetchSyncList();
            }
            return updateInfo(item, serverList) ? new SyncedResult(item)
                    : new LocalInfoErrorResult(item, null);
        } catch (SyncInterruptedException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return new GeneralErrorResult(item, e);
        }
    }

    /**
     * Removed locally: deletes the server copy; removed on the server: deletes the local copy.
     * Returns the issue, or null when done.
     */
    private HandlePairResult remove(SyncResultItem item) throws SyncInterruptedException {
        if (SyncAction.REMOVE.equals(item.getSourceAction())) {
            if (item.getTarget() == null) {
                return null;
            }
            serverList = null;
            AbstractDeleteJob job = deleteRunner == null ? null : createDeleteTask(item);
            if (job != null) {
                ItemChoiceResult res = deleteRunner.execute(job);
                SyncStatus choice = res == null ? SyncStatus.ERROR : res.getStatus();
                if (choice == SyncStatus.SUCCESS) {
                    return null;
                }
                return choice == SyncStatus.LOCAL_FILE_LOCKED ? new LocalLockResult(item)
                        : choice == SyncStatus.SERVER_FILE_LOCKED ? new ServerLockResult(item)
                        : new GeneralErrorResult(item, null);
            }
            XFile file = new XFile(item.getTarget().getServerPath());
            return !file.exists() || file.delete() ? null : new ServerLockResult(item);
        }
        File file = new File(item.getLocalPath());
        return !file.exists() || file.delete() ? null : new LocalLockResult(item);
    }

    /** The issue of a job that failed, or null when it succeeded. */
    private static HandlePairResult failure(SyncResultItem item, JobResult res) {
        NosSyncStatus status = res == null ? NosSyncStatus.ERROR : res.getStatus();
        Exception e = res == null ? null : res.getException();
        switch (status) {
        case SUCCESS:
            return null;
        case FILENAME_INVALID:
            return new InvalidFilenameResult(item, e);
        case FILEEXT_INVALID:
            return new InvalidFileFormatResult(item, e);
        case SOCKET_CONNECT_EXCEPTION:
        case SOCKET_EXCEPTION:
            return new NetworkErrorResult(item, e);
        case SERVER_CANT_CREATE_FOLDER:
            return new ServerFolderErrorResult(item, e);
        case LOCAL_CANT_CREATE_FOLDER:
            return new LocalFolderErrorResult(item, e);
        case FILE_TOO_LARGE:
            return new FileTooLargeResult(item, e);
        case LOCAL_FILE_LOCKED:
            return new LocalLockResult(item);
        case SERVER_FILE_LOCKED:
            return new ServerLockResult(item);
        default:
            return new GeneralErrorResult(item, e);
        }
    }

    /** Records the item as synced in the local info. */
    private boolean updateInfo(SyncResultItem item, SyncListSource list) {
        List done = new ArrayList();
        done.add(item);
        return syncContext.checkSync(loginInfo, done, list);
    }

    /** The server list now, or null when it can't be fetched. */
    private SyncListSource fetchSyncList() {
        try {
            return getSyncList();
        } catch (SyncListException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int pathLength(SyncResultItem item) {
        String path = item.getLocalPath();
        return path == null ? 0 : path.length();
    }
}
