/*
 * Creates a named folder under a parent item, first on the NOS server and then in the local cache,
 * and reports each outcome as an OperationResult. With no parent item, the WEBTOP folder in the
 * login's cache directory is the parent, and its server counterpart is created first when missing.
 * Any exception is printed and returned as ExceptionError.
 */
package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.sync.absclass.AbstractCreateFolderJob;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.impl.nos.NosPathHelper;
import com.tf.filemanager.sync.result.CounterpartResult;
import com.tf.filemanager.sync.result.CreateFolderLocalError;
import com.tf.filemanager.sync.result.CreateFolderServerError;
import com.tf.filemanager.sync.result.ExceptionError;
import com.tf.filemanager.sync.result.FolderCreationError;
import com.tf.filemanager.sync.result.InvalidFolderNameError;
import com.tf.filemanager.sync.result.OperationResult;
import com.tf.filemanager.sync.result.ServerFolderError;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFile;

import java.io.File;

/**
 * NOS create folder: the folder is made on the server, then locally, inside the parent item's
 * folder (no parent: the WEBTOP folder of the login's local folder).
 */
public class NosCreateFolderJob extends AbstractCreateFolderJob {

	public NosCreateFolderJob(SyncContext sessionProvider, LoginInfo login, SyncResultItem parentItem, String folderName) {
		super(sessionProvider, login, parentItem, folderName);
	}

	@Override
	public OperationResult execute() {
		try {
			if (!TFSystemUtil.isValidFileName(folderName)) {
				return new InvalidFolderNameError(parentItem, folderName);
			}
			File parentFolder;
			String serverParent;
			if (parentItem == null) {
				// The server path is derived from the local WEBTOP path. The mkdirs result is not
				// checked here; the exists test below catches a failure.
				parentFolder = new File(NosPathHelper.getCacheDir(login), "WEBTOP");
				serverParent = NosPathHelper.toServerPath(login, parentFolder.getAbsolutePath());
				XFile top = new XFile(serverParent);
				if (!top.exists() && !top.mkdir()) {
					return new CreateFolderServerError(parentItem, folderName);
				}
				parentFolder.mkdirs();
			} else {
				parentFolder = new File(NosPathHelper.getLocalPath(login, parentItem));
				serverParent = NosPathHelper.getServerPath(login, parentItem);
			}
			if (!parentFolder.exists()) {
				return new CreateFolderLocalError(parentItem, folderName);
			}
			File localNew = new File(parentFolder, folderName);
			if (localNew.exists()) {
				return new FolderCreationError(parentItem, folderName);
			}
			XFile serverNew = new XFile(serverParent + "/" + folderName);
			// The server parent must exist, and the new name must still be free there.
			if (!new XFile(serverParent).exists() || serverNew.exists()) {
				return new ServerFolderError(parentItem, folderName);
			}
			if (!serverNew.mkdir()) {
				return new CreateFolderServerError(parentItem, folderName);
			}
			// If the local folder can't be made, the server folder just created is deleted so both
			// sides match again. That delete's result is not checked.
			if (!localNew.mkdir()) {
				serverNew.delete();
				return new CreateFolderLocalError(parentItem, folderName);
			}
			return new CounterpartResult(parentItem, folderName);
		} catch (Exception e) {
			e.printStackTrace();
			return new ExceptionError(parentItem, folderName, e);
		}
	}
}
