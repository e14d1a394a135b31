package com.tf.filemanager.sync.impl.smb;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbLoginInfo;
import com.tf.filemanager.sync.absclass.SyncContext;

import java.io.File;

/**
 * Local folders of an SMB login and the mapping between server addresses and local paths. A server
 * address is "<server url>/webdav/u;My Office/<relative path>", its local copy
 * "<user folder>/WEBTOP/<relative path>", the user folder being "<root>/<domain>/<user>".
 */
public class CacheFiles {

	/** The folder of every SMB server address; the part after it is mirrored locally. */
	public static final String ROOT_FOLDER = "/webdav/u;My Office/";

	/** The folder that keeps the local sync lists, under the file manager's base folder. */
	public static File getCacheDir() {
		String home = System.getProperty("filemanager.home", System.getProperty("user.home") + File.separator + ".filemanager");
		File base = new File(home);
		base.mkdirs();
		return new File(base, "smbcache");
	}

	/** The local sync list file of the login. */
	static File getSyncListFile(LoginInfo login) {
		return new File(getCacheDir(), ((SmbLoginInfo) login).getDomain() + File.separator + login.getAccountName() + ".xml");
	}

	/** The synced folder of the login: the WEBTOP folder of its user folder, as in NOS. */
	public static File getUserDir(LoginInfo login) {
		return new File(com.tf.webtop.WebtopContext.getInstance().getSettings().getUserPath(login), "WEBTOP").getAbsoluteFile();
	}

	public static File getLocalRootFolder(LoginInfo login) {
		return getUserDir(login);
	}

	/** The server root folder of the login, ending in "/". */
	private static String getServerRoot(LoginInfo login) {
		return ((SmbLoginInfo) login).getServerInfo().getServerUrl() + ROOT_FOLDER;
	}

	/** The path below the server root ("" for the root itself), or null for another address. */
	static String getRelativePath(String serverPath) {
		int i = serverPath == null ? -1 : serverPath.indexOf(ROOT_FOLDER);
		if (i < 0) {
			return serverPath != null && serverPath.endsWith(ROOT_FOLDER.substring(0, ROOT_FOLDER.length() - 1)) ? "" : null;
		}
		String rel = serverPath.substring(i + ROOT_FOLDER.length());
		return rel.endsWith("/") ? rel.substring(0, rel.length() - 1) : rel;
	}

	/** Absolute local path of a server address. */
	public static String getPath(LoginInfo login, String serverPath) {
		String rel = getRelativePath(serverPath);
		if (rel == null) {
			return null;
		}
		File dir = getUserDir(login);
		return rel.length() == 0 ? dir.getAbsolutePath() : new File(dir, rel.replace('/', File.separatorChar)).getAbsolutePath();
	}

	public static String toLocalPath(LoginInfo login, String serverPath) {
		return getPath(login, serverPath);
	}

	/** Server address of a local path under the login's synced folder, or null outside it. */
	public static String toServerPath(SyncContext context, LoginInfo login, String localPath) {
		String dir = getUserDir(login).getAbsolutePath();
		String path = new File(localPath).getAbsolutePath();
		if (!path.startsWith(dir + File.separator)) {
			return null;
		}
		return getServerRoot(login) + path.substring(dir.length() + 1).replace(File.separatorChar, '/');
	}

	/** Sync list times are decimal milliseconds since 1970. */
	public static long parseTime(String time) {
		return Long.parseLong(time.trim());
	}

	/** Display form of a server address: the path from the user's top folder on. */
	public static String resolvePath(String serverPath) {
		int i = serverPath.indexOf(ROOT_FOLDER);
		return i < 0 ? serverPath : serverPath.substring(i + ROOT_FOLDER.indexOf(';') + 1);
	}

	/** Normalises an address: repeated slashes become one ("http://h/a" gives "http:/h/a"). */
	public static String convertPath(String path) {
		return path.replace('\\', '/').replaceAll("/{2,}", "/");
	}
}
