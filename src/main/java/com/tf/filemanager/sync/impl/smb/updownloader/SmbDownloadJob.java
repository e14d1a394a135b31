/*
 * Downloads one server item of a sync result into the local cache. It first resolves the local
 * path and the SMB session, then opens the remote file and rejects invalid names or extensions. A
 * folder only gets its local folder created, and a locked remote file is refused. File contents
 * stream into a temp file while whole-percent progress goes to the listeners; missing local parent
 * folders are then created, an existing local file is renamed to a backup, and the temp file is
 * copied into place. If the copy fails, the backup is restored. Interruption propagates as
 * SyncInterruptedException, other failures become JobResult statuses, and socket failures other
 * than a refused connection invalidate the SMB session.
 */
package com.tf.filemanager.sync.impl.smb.updownloader;

import com.tf.common.debug.DebugFlags;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbAccount;
import com.tf.common.net.login.smb.SmbLoginManager;
import com.tf.filemanager.sync.absclass.AbstractDownloadJob;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.SyncProgressListener;
import com.tf.filemanager.sync.impl.smb.CacheFiles;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.NosSyncStatus;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.smb.cph.smb.SmbFileObject;
import com.tf.smb.cph.smb.SmbResponseException;
import com.tf.smb.cph.smb.SmbSessionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class SmbDownloadJob extends AbstractDownloadJob {

    public SmbDownloadJob(SyncContext sessionProvider, LoginInfo login, SyncResultItem parent, List synclist) {
        super(sessionProvider, login, parent, synclist);
    }

    @Override
    public JobResult execute() throws SyncInterruptedException {
        try {
            // 1. 서버상의 파일경로를 구함.

            String serverFilePath = syncItem.getServerEntry().getPath();

            String filePath = null;
            // With no local entry, the local path is derived from the server path by
            // CacheFiles.toLocalPath and made absolute.
            if (syncItem.getLocalEntry() == null) {
                filePath = CacheFiles.toLocalPath(login, serverFilePath);
                File localFile = new File(filePath);
                filePath = localFile.getAbsolutePath();
            }
            else {
                filePath = syncItem.getLocalEntry().getLocalPath();
            }

            if (serverFilePath == null) {
                return new JobResult(NosSyncStatus.SERVER_FILE_PATH_NOT_FOUND_ERROR);
            }

            if (filePath == null) {
                return new JobResult(NosSyncStatus.LOCAL_FILE_PATH_NOT_FOUND_ERROR);
            }

            // 2. 로그인 정보를 확인함.

            if (login == null) {
                return new JobResult(NosSyncStatus.AUTH_USERNAME_NOT_FOUND_ERROR);
            }

            // 3. 세션 정보를 구함.

            SmbAccount account = (SmbAccount) login;

            // Assumes the login is an SmbAccount; another type throws ClassCastException, which
            // the outer catch turns into ERROR.
            SmbSessionInfo sessionInfo = account.getSessionInfo();

            SmbFileObject remoteFile = null;

            try {
                remoteFile = new SmbFileObject(serverFilePath, sessionInfo);
            }
            catch (SocketException e) {
                // ConnectException is a subclass of SocketException; a refused connection keeps
                // the session, while other socket failures invalidate it so the next attempt logs
                // in again.
                if (e instanceof ConnectException) {
                    return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);
                }
                else {
                    SmbLoginManager.invalidateSession();
                    return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
                }
            }
            catch (IOException e) {
                return new JobResult(NosSyncStatus.ERROR, e);
            }

            // 4. filecheck
            XFile remoteXFile = new XFile(remoteFile);
            // Name and extension rules are supplied by the sync context, not decided here.
            if (sessionProvider.isInvalidFileName(remoteXFile)) {
                return new JobResult(NosSyncStatus.FILENAME_INVALID);
            }

            if (sessionProvider.isInvalidFileExtension(remoteXFile)) {
                return new JobResult(NosSyncStatus.FILEEXT_INVALID);
            }

            // 5-1. 서버상의 파일이(또는 폴더가) 존재하는가?

            if (!remoteFile.exists()) {
                return new JobResult(NosSyncStatus.SERVER_FILE_NOT_FOUND);
            }

            // 5-2. 서버상의 파일(또는 폴더)이 lock된 상태는 아닌가?

            if (remoteFile.isDirectory()) {
                // 로컬상의 파일(또는 폴더)이 존재하는가?
                File localFolder = new File(filePath);
                // A folder needs no download: an existing local folder counts as success. mkdir is
                // not mkdirs, so the parent must already exist.
                if (localFolder.exists()) {
                    return new JobResult(NosSyncStatus.SUCCESS);
                } else {
                    if (!localFolder.mkdir()) {
                        return new JobResult(NosSyncStatus.LOCAL_CANT_CREATE_FOLDER);
                    }
                    return new JobResult(NosSyncStatus.SUCCESS);
                }
            }

            // A remote file that is read-only or reported locked by XFUtil is skipped as
            // SERVER_FILE_LOCKED.
            if (!remoteFile.canWrite()) {
                return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
            }

            if (XFUtil.isLocked(remoteFile)) {
                return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
            }

            // 6. 파일의 사이즈를 구함.

            long fileMaxSize = remoteFile.length();

            // 7. 서버상의 파일을 download (이때 temp file 로 저장)

            int bufSize = 4096;

            InputStream in = null;
            FileOutputStream out = null;
            File file = null;
            try {
                in = remoteFile.getInputStream();

                // The download goes to a temp file first, so a partial transfer never overwrites
                // the local copy; deleteOnExit is a backstop for temp files left behind.
                file = File.createTempFile("TFSYNC_TEMP_", String.valueOf(System.currentTimeMillis()));
                out = new FileOutputStream(file);
                file.deleteOnExit();

                int totalRead = 0;
                int n = 0;
                int percent = 0;
                int oldPercent = 0;
                byte[] buf = new byte[bufSize];
                while ((n = in.read(buf)) != -1) {
                    // Interruption is checked once per 4096-byte block. Streams are closed,
                    // listeners get a final 100, and the catch below deletes the temp file before
                    // rethrowing.
                    if (Thread.currentThread().isInterrupted()) {
                        in.close();
                        out.close();

                        if (DebugFlags.ENABLED) {
                            System.err.println("Thread Interrupted -- SmbUploadJob : " + remoteFile.getAbsolutePath());
                        }

                        // end call
                        notifyProgress(100);
                        throw new SyncInterruptedException("Thread Interrupted -- SmbUploadJob");
                    }

                    out.write(buf, 0, n);

                    totalRead += n;
                    // For example, 4096 bytes read of a 10000-byte file gives 40.96, truncated to
                    // 40.
                    percent = (int) (((double) totalRead / fileMaxSize) * 100);

                    // Listeners are notified only when the whole percent changes, not for every
                    // block.
                    if (oldPercent != percent) {
                        notifyProgress(percent);
                    }

                    oldPercent = percent;
                }

            }
            catch (SyncInterruptedException e) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                throw e;
            }
            catch (SocketException e) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                if (e instanceof ConnectException) {
                    return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);
                }
                else {
                    SmbLoginManager.invalidateSession();
                    return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
                }
            }
            catch (IOException e) {
                if (DebugFlags.ENABLED) {
                    e.printStackTrace();
                }

                // A 401 response invalidates the session before the download is reported as ERROR.
                if (e instanceof SmbResponseException && ((SmbResponseException) e).getStatusCode() == 401) {
                    // authorization error
                    SmbLoginManager.invalidateSession();
                }
                if (file != null && file.exists()) {
                    file.delete();
                }
                return new JobResult(NosSyncStatus.ERROR, e);
            }
            catch (Exception e) {
                if (file != null && file.exists()) {
                    file.delete();
                }
                if (DebugFlags.ENABLED) {
                    e.printStackTrace();
                }

                return new JobResult(NosSyncStatus.ERROR, e);
            }
            finally {
                // Runs after the early returns in the catches too, so both streams are closed on
                // every path.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }

            // 8. temp file을 download하려고 했던 로컬상의 파일(또는 폴더)로 copy.

            File localFile = new File(filePath);
            File parent = localFile.getParentFile();

            // For /a/b/c/f.txt where only /a exists, /a/b/c and then /a/b are pushed, and popping
            // creates /a/b before /a/b/c.
            Stack stack = new Stack();
            boolean result = false;

            // 로컬파일의 경로가 존재하는지 체크하고, 없으면, 끝까지 올라가 없는곳 부터 mkdir
            while (!parent.exists()) {
                stack.add(parent);
                parent = parent.getParentFile();
            }

            while (stack.size() != 0) {
                parent = (File) stack.pop();
                // Failure to create any missing folder stops the job and is reported as
                // LOCAL_FILE_LOCKED.
                result = parent.mkdir();
                // 하나라도 폴더 생성에 실패하면 중단.
                if (result == false) {
                    if (AbstractSyncManager.DEBUG) {
                        System.err.println("[SmbDownloadJob] make Folder faild : " + parent.getAbsolutePath());
                    }
                    return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
                }
            }

            // 9. 로컬 오래된 파일 지우는 방법
            localFile = new File(filePath);
            boolean bakRenamed = false;
            // 일단 오래된 파일이 있을 때만 작업을, 그렇지만 없는 경우에도 복사본 생성을 위해 파일명을 바꾼다.
            File bakFile = new File(localFile.getParentFile(), localFile.getName() + "_TFSYNC_ORI_" + String.valueOf(System.currentTimeMillis()));
            if (localFile.exists()) {
                // A failed rename means the local file cannot be moved aside, so the job reports
                // it locked and leaves the file untouched.
                bakRenamed = localFile.renameTo(bakFile);
                if (bakRenamed == false) { // 접근 데드락
                    return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
                }
            }

            // 10. copy
            result = false;

            // Copies from the temp file rather than renaming it into place.
            result = XFUtil.copyFile(file, localFile);
            if (result == false) {
                // 백업해 둔 원본 파일을 되돌린다.
                if (bakRenamed) {
                    // Puts the original back under its own name before reporting the failure.
                    bakRenamed = bakFile.renameTo(localFile);
                }
                // 복사에 실패하면 락났다고 한다.
                if (result == false) {
                    return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
                }
            } else {
                // 성공했을 시
                bakFile.delete();
                // On success both the backup and the temp file are removed; after a failed copy
                // the temp file is left for deleteOnExit.
                file.delete();
            }

            // end call
            notifyProgress(100);
            return new JobResult(NosSyncStatus.SUCCESS);
        }
        catch (SyncInterruptedException e) {
            // Rethrown so the caller sees the interruption; any other exception is reported as
            // ERROR.
            throw e;
        }
        catch (Exception e) {
            return new JobResult(NosSyncStatus.ERROR, e);
        }
    }

    private void notifyProgress(int percent) {
        // Listeners come from the base job and are called synchronously on the downloading thread.
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            SyncProgressListener l = (SyncProgressListener) it.next();
            l.onProgress(percent);
        }
    }
}
