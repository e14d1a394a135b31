/*
 * Deletes one item, a file or a whole folder tree, on the NOS server and then in the local cache.
 * The local lock check runs before the server is touched. Every cancel, failure or exception is
 * returned as an ItemChoiceResult.
 */
package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.absclass.AbstractDeleteJob;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.impl.nos.NosPathHelper;
import com.tf.filemanager.sync.result.CancelChoiceResult;
import com.tf.filemanager.sync.result.ExceptionResult;
import com.tf.filemanager.sync.result.ItemChoiceResult;
import com.tf.filemanager.sync.result.LocalFileLockedResult;
import com.tf.filemanager.sync.result.ServerFileLockedError;
import com.tf.filemanager.sync.result.SuccessResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.File;

/**
 * NOS delete of one item, file or folder with its content: on the server first, then locally.
 */
public class NosDeleteJob extends AbstractDeleteJob {

	public NosDeleteJob(SyncContext syncContext, LoginInfo loginInfo, SyncResultItem item) {
		super(syncContext, loginInfo, item);
	}

	@Override
	public ItemChoiceResult run() throws SyncInterruptedException {
		try {
			if (Thread.currentThread().isInterrupted()) {
				return new CancelChoiceResult(context);
			}
			String localPath = NosPathHelper.getLocalPath(loginInfo, context);
			String serverPath = NosPathHelper.getServerPath(loginInfo, context);
			// A null path skips that side, and so does a side whose file is absent. An item found
			// on neither side therefore still ends in SuccessResult.
			File local = localPath == null ? null : new File(localPath);

			if (local != null && local.exists() && (XFUtil.isLocked(localPath) || !local.canWrite())) {
				return new LocalFileLockedResult(localPath, context);
			}
			XFile server = null;
			if (serverPath != null) {
				server = new XFile(serverPath);
				if (server.exists()) {
					if (XFUtil.isLocked(serverPath) || !server.canWrite()) {
						return new ServerFileLockedError(serverPath, context);
					}
					// A failed server delete is reported as a server lock error.
					if (!delete(server)) {
						return new ServerFileLockedError(serverPath, context);
					}
				}
			}
			if (local != null && local.exists() && !delete(new XFile(localPath))) {
				return new LocalFileLockedResult(localPath, context);
			}
			return new SuccessResult(context);
		} catch (Exception e) {
			return new ExceptionResult(context, e);
		}
	}

	/** Deletes a file, or a folder with its content (local or on the server). */
	private static boolean delete(XFile f) {
		// Children are deleted first and their results are ignored. The outcome is that of
		// deleting f itself, and that decides success for the whole tree.
		XFile[] list = f.isDirectory() ? f.listXFiles() : null;
		for (int i = 0; list != null && i < list.length; i++) {
			delete(list[i]);
		}
		return f.delete();
	}
}
