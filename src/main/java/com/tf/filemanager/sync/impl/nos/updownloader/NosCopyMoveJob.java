/*
 * Copies or moves one item into a target folder, on the NOS server and in the local cache. execute
 * works out both sides' paths and refuses a move into the item itself, a source missing on both
 * sides, or a name already taken in the target. It then checks locks and changes the server side
 * before the local one. Every outcome, including any exception, is returned as a SyncResult; copy
 * does the recursive copying for both sides.
 */
package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.absclass.AbstractCopyMoveJob;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.impl.nos.NosPathHelper;
import com.tf.filemanager.sync.result.CacheNotFoundResult;
import com.tf.filemanager.sync.result.CancelledResult;
import com.tf.filemanager.sync.result.CantMoveFolderResult;
import com.tf.filemanager.sync.result.CopyMoveErrorResult;
import com.tf.filemanager.sync.result.CopyMoveSuccessResult;
import com.tf.filemanager.sync.result.LocalFileLockedPathResult;
import com.tf.filemanager.sync.result.ServerFileLockedPathResult;
import com.tf.filemanager.sync.result.SyncResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.TimestampSizeConflict;
import com.tf.io.XFUtil;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * NOS copy or move of the source item into the target folder item, on the server and locally.
 */
public class NosCopyMoveJob extends AbstractCopyMoveJob {

	public NosCopyMoveJob(SyncContext syncContext, LoginInfo loginInfo, SyncResultItem source, SyncResultItem target, boolean isCopy) {
		super(syncContext, loginInfo, source, target, isCopy);
	}

	@Override
	public SyncResult execute() throws SyncInterruptedException {
		try {
			// A pending interrupt cancels the job before anything is read or changed.
			if (Thread.currentThread().isInterrupted()) {
				return new CancelledResult(source, target);
			}
			String srcLocal = NosPathHelper.getLocalPath(loginInfo, source);
			String srcServer = NosPathHelper.getServerPath(loginInfo, source);
			String dirLocal = NosPathHelper.getLocalPath(loginInfo, target);
			String dirServer = NosPathHelper.getServerPath(loginInfo, target);

			File local = new File(srcLocal);
			String name = local.getName();
			// destLocal is the item's new local path. Example: source "/c/A" into target "/c/A/B"
			// gives "/c/A/B/A", which starts with "/c/A/" and is refused. The appended separator
			// keeps a sibling such as "/c/AB" from matching.
			File destLocal = new File(dirLocal, name);
			// a folder can't go into itself or below itself
			if (destLocal.equals(local) || destLocal.getAbsolutePath().startsWith(local.getAbsolutePath() + File.separator)) {
				return new CantMoveFolderResult(source, target);
			}
			// With no server path, onServer stays false and every server step below is skipped.
			XFile server = srcServer == null ? null : new XFile(srcServer);
			boolean onServer = server != null && server.exists();
			if (!local.exists() && !onServer) {
				return new CacheNotFoundResult(source, target);
			}
			XFile destServer = new XFile(dirServer + "/" + name);
			if (destLocal.exists() || destServer.exists()) {
				// For a source missing locally, File.length() and lastModified() give 0, so the
				// conflict carries zeros for the source side.
				File dest = destLocal.exists() ? destLocal : destServer;
				return new TimestampSizeConflict(source, target, name, local.length(), local.lastModified(), dest.length(), dest.lastModified());
			}
			// Both lock checks run before anything changes, so a locked item leaves both sides
			// untouched.
			if (local.exists() && (XFUtil.isLocked(srcLocal) || !local.canWrite())) {
				return new LocalFileLockedPathResult(source, target, srcLocal);
			}
			if (onServer && (XFUtil.isLocked(srcServer) || !server.canWrite())) {
				return new ServerFileLockedPathResult(source, target, srcServer);
			}
			if (onServer && !(isCopy ? copy(server, destServer) : server.renameTo(destServer))) {
				return new ServerFileLockedPathResult(source, target, srcServer);
			}
			if (local.exists() && !(isCopy ? copy(new XFile(srcLocal), new XFile(destLocal.getAbsolutePath())) : local.renameTo(destLocal))) {
				return new LocalFileLockedPathResult(source, target, srcLocal);
			}
			return new CopyMoveSuccessResult(source, target);
		} catch (Exception e) {
			return new CopyMoveErrorResult(source, target, e);
		}
	}

	/** Copies a file, or a folder with its content. */
	private static boolean copy(XFile from, XFile to) throws IOException {
		// A folder copy needs a new target folder, so an existing one makes mkdir fail and the
		// copy returns false. A null listing counts as empty, and the first child that fails stops
		// the walk.
		if (from.isDirectory()) {
			if (!to.mkdir()) {
				return false;
			}
			XFile[] list = from.listXFiles();
			for (int i = 0; list != null && i < list.length; i++) {
				if (!copy(list[i], new XFile(to, list[i].getName()))) {
					return false;
				}
			}
			return true;
		}
		// The file is streamed in 4096-byte blocks. The nested finally blocks close the output,
		// then the input, even when a read or write throws.
		InputStream in = XFUtil.getInputStream(from);
		try {
			OutputStream out = XFUtil.getOutputStream(to);
			try {
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return true;
	}
}
