package com.tf.filemanager.sync.impl.smb.updownloader;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbAccount;
import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.sync.absclass.AbstractCreateFolderJob;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.impl.smb.CacheFiles;
import com.tf.filemanager.sync.result.CounterpartResult;
import com.tf.filemanager.sync.result.CreateFolderLocalError;
import com.tf.filemanager.sync.result.ExceptionError;
import com.tf.filemanager.sync.result.FolderCreationError;
import com.tf.filemanager.sync.result.InvalidFolderNameError;
import com.tf.filemanager.sync.result.OperationResult;
import com.tf.filemanager.sync.result.ServerFolderError;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.util.SyncFileUtils;
import com.tf.io.XFile;

import java.io.File;

/**
 * Creates a folder both in the local sync cache and on the server, local side first. If the server
 * side fails, the local folder is removed again so both sides stay matched.
 */
public class SmbCreateFolderJob extends AbstractCreateFolderJob {

    /** A name with a character that file names may not hold. */
    public static boolean isInvalidFileName(XFile file) {
        return !TFSystemUtil.isValidFileName(file.getName());
    }

    /** A kind of file the sync does not carry (backup, system and office temp files). */
    public static boolean isInvalidFileExt(XFile file) {
        return SyncFileUtils.isIgnoredFile(file.getName());
    }

    /** The largest file the sync uploads, in bytes (setting filemanager.maxFileSize, default 100 MB). */
    public static int getMaxFileSize() {
        return Integer.getInteger("filemanager.maxFileSize", 100 * 1024 * 1024).intValue();
    }

    public SmbCreateFolderJob(SyncContext sessionProvider, LoginInfo login, SyncResultItem parentItem, String folderName) {
        super(sessionProvider, login, parentItem, folderName);
    }

    @Override
    public OperationResult execute() {
        try {
            // file name validation
            if (!TFSystemUtil.isValidFileName(folderName)) {
                return new InvalidFolderNameError(parentItem, folderName);
            }

            // 1. check if "parentItem's representative local folder" exists
            File parentFolder = getLocalFolder(parentItem); // 부모 아이템 대표 로컬 폴더
            // The parent must already exist locally; it is not created here.
            if (!parentFolder.exists()) {
                return new CreateFolderLocalError(parentItem, folderName);
            }

            // 2. check if a folder with the same name exists in the local cache
            File localNewFolder = new File(parentFolder, folderName);
            // A name clash in the local cache is reported as a creation error. The same clash on
            // the server is reported as a server folder error.
            if (localNewFolder.exists()) {
                return new FolderCreationError(parentItem, folderName);
            }

            // 3. check if "parentItem's representative remote folder" exists in a server
            String remoteParentFolderPath = getRemoteFolderPath();

            XFile remoteParentFolder = new XFile(remoteParentFolderPath);
            if (!remoteParentFolder.exists()) {
                return new ServerFolderError(parentItem, folderName);
            }

            // 4. check if a folder with the same name exists in the server
            XFile remoteNewFolder = new XFile(remoteParentFolder, folderName);
            if (remoteNewFolder.exists()) {
                return new ServerFolderError(parentItem, folderName);
            }

            // 5. if no folder exists in the local cache or in the server, create new folder in the local cache
            boolean result = localNewFolder.mkdir();
            if (result == false) {
                return new FolderCreationError(parentItem, folderName);
            }
            else {
                boolean counterpartSuccess = remoteNewFolder.mkdir();
                if (counterpartSuccess == false) {
                    // Undoes the local folder. If the delete fails, the local folder stays and
                    // only the message is skipped.
                    result = localNewFolder.delete();
                    if (result) {
                        System.err.println("[SmbCreateFolderJob] undo create local folder.");
                    }

                    return new FolderCreationError(parentItem, folderName);
                }

                return new CounterpartResult(parentItem, folderName);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return new ExceptionError(parentItem, folderName, e);
        }
    }

    /**
     * With no parent item, the remote parent is the account's fixed root under the server URL.
     * Otherwise it is the parent's server path, always ending in "/" so the folder name can be
     * appended.
     */
    private String getRemoteFolderPath() {
        String result = "";
        if (parentItem == null) {
            SmbAccount account = (SmbAccount) login;
            result = account.getServerInfo().getServerUrl() + CacheFiles.ROOT_FOLDER;
        }
        else {
            result = parentItem.getServerPath();
            if (result.endsWith("/") == false) {
                result += "/";
            }
        }
        return result;
    }

    /**
     * A null parent item means the local cache root for this login.
     */
    private File getLocalFolder(SyncResultItem parentItem) {
        File parentLocalFolder = null;
        if (parentItem == null) {
            parentLocalFolder = CacheFiles.getLocalRootFolder(login);
        }
        else {
            String filePath = parentItem.getLocalEntry().getLocalPath();
            parentLocalFolder = new File(filePath);
        }
        return parentLocalFolder;
    }
}
