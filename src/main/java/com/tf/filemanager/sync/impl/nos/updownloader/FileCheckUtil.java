package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.impl.nos.NosPathHelper;
import com.tf.filemanager.sync.util.SyncFileUtils;
import com.tf.io.XFile;

/**
 * File checks of the NOS transfer jobs.
 */
public class FileCheckUtil {

	/** True for a kind of file the sync does not download (backup, system and office temp files). */
	public static boolean isInvalidExtension(XFile file) {
		return SyncFileUtils.isIgnoredFile(file.getName());
	}

	/** True for a kind of file the sync does not upload (the same kinds). */
	public static boolean isBlockedExtension(XFile file) {
		return SyncFileUtils.isIgnoredFile(file.getName());
	}

	/** The largest file the sync uploads, in bytes (setting filemanager.maxFileSize, default 100 MB). */
	public static int getMaxFileSize() {
		return Integer.getInteger("filemanager.maxFileSize", 100 * 1024 * 1024).intValue();
	}

	/** Local path of a server path for the login. */
	public static String toLocalPath(LoginInfo loginInfo, String serverPath) {
		return NosPathHelper.resolveLocalPath(NosPathHelper.getLocalRootPath(loginInfo), serverPath);
	}
}
