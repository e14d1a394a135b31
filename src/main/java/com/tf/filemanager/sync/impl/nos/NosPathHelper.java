package com.tf.filemanager.sync.impl.nos;

import com.tf.common.manager.ConfigManager;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.webtop.WebtopContext;

import java.io.File;

/**
 * Local folders of a NOS login and the mapping between server and local paths. A server path is
 * "http://host/nos/user/a/b": its "/"-split elements from index 5 on are mirrored under the
 * user's local folder "root/user".
 */
public class NosPathHelper {

	private static final int SKIP = 5;

	/** The login's local folder, made if missing; new folders go in its WEBTOP folder. */
	public static File getCacheDir(LoginInfo loginInfo) {
		File dir = getLocalRootPath(loginInfo);
		if (dir != null && dir.getParentFile() != null) {
			dir.getParentFile().mkdirs();
		}
		return dir;
	}

	/** The login's local folder, under which server paths are mirrored. */
	public static File getLocalRootPath(LoginInfo loginInfo) {
		String path = WebtopContext.getInstance().getSettings().getUserPath(loginInfo);
		return path == null ? null : new File(path);
	}

	/** The file that keeps the login's local sync list (beside the webtop root). */
	public static File getSyncListFile(LoginInfo loginInfo) {
		File root = getLocalRootPath(loginInfo);
		return new File(new File(root.getParentFile().getParentFile(), "synclist"), root.getName() + ".xml");
	}

	/** The server path of the login's folder. */
	private static String getServerRoot(LoginInfo loginInfo) {
		return "http://" + ConfigManager.getInstance().getServer().getHost() + "/nos/" + loginInfo.getUserId();
	}

	/** The local path, under root, of a server path. */
	public static String resolveLocalPath(File root, String serverPath) {
		String[] parts = trim(serverPath).split("/");
		File f = root;
		for (int i = SKIP; i < parts.length; i++) {
			f = new File(f, parts[i]);
		}
		return f.getAbsolutePath();
	}

	/** The server path of a local path under the login's folder, or null if outside it. */
	public static String toServerPath(LoginInfo loginInfo, String localPath) {
		String root = getLocalRootPath(loginInfo).getAbsolutePath();
		String path = new File(localPath).getAbsolutePath();
		if (!path.equals(root) && !path.startsWith(root + File.separator)) {
			return null;
		}
		return getServerRoot(loginInfo) + path.substring(root.length()).replace(File.separatorChar, '/');
	}

	/** False if a segment below the user's folder is not a valid file name. */
	public static boolean isValidPath(String serverPath) {
		String[] parts = trim(serverPath).split("/");
		for (int i = SKIP; i < parts.length; i++) {
			if (!TFSystemUtil.isValidFileName(parts[i])) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidFileName(String serverPath) {
		return isValidPath(serverPath);
	}

	/** The local path of an item: its local entry, its local path, or its server entry mapped. */
	public static String getLocalPath(LoginInfo loginInfo, SyncResultItem item) {
		SyncEntry local = item.getLocalEntry();
		if (local != null && local.getLocalPath() != null) {
			return local.getLocalPath();
		}
		if (local == null && item.getLocalPath() != null) {
			return item.getLocalPath();
		}
		SyncEntry entry = local != null ? local : item.getServerEntry();
		return entry == null ? null : resolveLocalPath(getLocalRootPath(loginInfo), entry.getPath());
	}

	/** The server path of an item: its server entry, its local entry's key, or its local path mapped. */
	public static String getServerPath(LoginInfo loginInfo, SyncResultItem item) {
		if (item.getServerEntry() != null) {
			return item.getServerEntry().getPath();
		}
		if (item.getLocalEntry() != null) {
			return item.getLocalEntry().getPath();
		}
		String local = getLocalPath(loginInfo, item);
		return local == null ? null : toServerPath(loginInfo, local);
	}

	private static String trim(String path) {
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}
}
