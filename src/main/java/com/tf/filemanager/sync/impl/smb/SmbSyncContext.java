package com.tf.filemanager.sync.impl.smb;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.absclass.SyncListSource;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListData;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListEntry;
import com.tf.filemanager.sync.impl.smb.parser.SyncListParser;
import com.tf.filemanager.sync.impl.smb.updownloader.SmbCreateFolderJob;
import com.tf.filemanager.sync.result.SyncAction;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The SMB sync config: the local sync list of each login (the entries as last synced, with the
 * local path and the local file's time then) kept as an XML file in CacheFiles.getCacheDir(),
 * and the local folders of the SMB logins.
 */
public class SmbSyncContext extends SyncContext {

	/** Granularity of file times, in ms. */
	private static final long GRANULARITY = 1000;

	public SmbSyncContext() {
	}

	/** The accounts that have a local folder: the names of "<root>/<domain>/<account>". */
	public String[] getAccounts() {
		TreeSet names = new TreeSet();
		File[] domains = getRootDir().listFiles();
		for (int i = 0; domains != null && i < domains.length; i++) {
			File[] users = domains[i].listFiles();
			for (int j = 0; users != null && j < users.length; j++) {
				if (users[j].isDirectory()) {
					names.add(users[j].getName());
				}
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/** The domains in which the account has a local folder. */
	public String[] getDomains(String account) {
		List names = new ArrayList();
		File[] domains = getRootDir().listFiles();
		if (domains != null) {
			Arrays.sort(domains);
		}
		for (int i = 0; domains != null && i < domains.length; i++) {
			if (new File(domains[i], account).isDirectory()) {
				names.add(domains[i].getName());
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	private File getRootDir() {
		return new File(com.tf.webtop.WebtopContext.getInstance().getSettings().getRootPath());
	}

	public File getUserDir(LoginInfo login) {
		return CacheFiles.getUserDir(login);
	}

	public String resolveLocalPath(LoginInfo login, String serverPath) {
		return CacheFiles.getPath(login, serverPath);
	}

	public SyncListSource getSyncListData(LoginInfo login) {
		return new SyncListData(new ArrayList(load(login).values()));
	}

	public boolean isUnsupportedFormat(XFile file) {
		return SmbCreateFolderJob.isInvalidFileExt(file);
	}

	public int getMaxFileSize() {
		return SmbCreateFolderJob.getMaxFileSize();
	}

	/** Records a folder just made on both sides (its server entry) in the local sync list. */
	public synchronized boolean shouldCreateFolder(LoginInfo login, SyncResultItem parent, String name, SyncEntry serverEntry) {
		if (serverEntry == null) {
			return false;
		}
		Map entries = load(login);
		return put(login, entries, serverEntry) && save(login, entries);
	}

	/**
	 * After a sync: each done item (transfer or removal carried out) whose address now has a server
	 * entry (in the fresh list, or the item's own when there is none) and a local copy is recorded
	 * as in sync; otherwise its entry and those below it are dropped.
	 */
	public synchronized boolean checkSync(LoginInfo login, List doneItems, SyncListSource serverList) {
		Map entries = load(login);
		Map server = new HashMap();
		List index = serverList == null ? new ArrayList() : ((SyncListData) serverList).getIndex().getEntries();
		for (int i = 0; i < index.size(); i++) {
			server.put(((SyncEntry) index.get(i)).getPath(), index.get(i));
		}
		for (int i = 0; i < doneItems.size(); i++) {
			SyncResultItem item = (SyncResultItem) doneItems.get(i);
			SyncEntry src = item.getSource();
			SyncEntry tar = item.getTarget();
			String path = tar != null ? tar.getPath() : src != null ? src.getPath()
					: CacheFiles.toServerPath(this, login, item.getLocalPath());
			if (path == null) {
				continue;
			}
			SyncEntry fresh = serverList == null ? tar : (SyncEntry) server.get(path);
			String localPath = CacheFiles.getPath(login, path);
			if (fresh == null || localPath == null || !new File(localPath).exists()) {
				List keys = new ArrayList(entries.keySet());
				for (int k = 0; k < keys.size(); k++) {
					String key = (String) keys.get(k);
					if (key.equals(path) || key.startsWith(path + "/")) {
						entries.remove(key);
					}
				}
			} else {
				put(login, entries, fresh);
			}
		}
		return save(login, entries);
	}

	/** Puts a copy of the server entry with its local path and the local file's time now. */
	private boolean put(LoginInfo login, Map entries, SyncEntry serverEntry) {
		SyncListEntry e = ((SyncListEntry) serverEntry).copy();
		String localPath = CacheFiles.getPath(login, e.getPath());
		if (localPath == null) {
			return false;
		}
		e.setLocal(localPath, String.valueOf(new File(localPath).lastModified()));
		entries.put(e.getPath(), e);
		return true;
	}

	/**
	 * Local-only scan of the synced folder against the local sync list: a changed file gives
	 * (CHANGE, NOT_CHANGE), a missing one (REMOVE, NOT_CHANGE), an unknown one (ADD, NOT_EXISTS).
	 */
	public List scanChanges(LoginInfo login) {
		List result = new ArrayList();
		File root = getUserDir(login);
		TreeMap files = new TreeMap();
		List list = listFiles(root, root);
		for (int i = 0; i < list.size(); i++) {
			File f = (File) list.get(i);
			files.put(f.getAbsolutePath(), f);
		}
		for (Object o : load(login).values()) {
			SyncListEntry e = (SyncListEntry) o;
			File f = (File) files.remove(new File(e.getLocalPath()).getAbsolutePath());
			SyncAction action = SyncAction.NOT_CHANGE;
			if (f == null) {
				action = SyncAction.REMOVE;
			} else if (!e.isFolder()) {
				try {
					long then = CacheFiles.parseTime(e.getLocalModifiedTime()) / GRANULARITY;
					if (then != f.lastModified() / GRANULARITY) {
						action = SyncAction.CHANGE;
					}
				} catch (Exception ex) {
					action = SyncAction.CHANGE;
				}
			}
			result.add(new SyncResultItem(e, action, e.getLocalPath(), e, SyncAction.NOT_CHANGE, e.getPath()));
		}
		for (Object o : files.keySet()) {
			result.add(new SyncResultItem(null, SyncAction.ADD, (String) o, null, SyncAction.NOT_EXISTS, null));
		}
		return result;
	}

	/** The local sync list of the login by address, empty when there is none yet. */
	private Map load(LoginInfo login) {
		Map result = new LinkedHashMap();
		File file = CacheFiles.getSyncListFile(login);
		if (file.exists()) {
			InputStream in = null;
			try {
				in = new FileInputStream(file);
				List entries = SyncListParser.parse(in).getIndex().getEntries();
				for (int i = 0; i < entries.size(); i++) {
					SyncListEntry e = (SyncListEntry) entries.get(i);
					result.put(e.getPath(), e.copy());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
					// ignore
				}
			}
		}
		return result;
	}

	private boolean save(LoginInfo login, Map entries) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element list = doc.createElement("synclist");
			doc.appendChild(list);
			for (Object o : entries.values()) {
				SyncListEntry e = (SyncListEntry) o;
				Element el = doc.createElement("entry");
				el.setAttribute("type", e.isFolder() ? "folder" : "file");
				el.setAttribute("name", e.getName());
				el.setAttribute("path", e.getPath());
				el.setAttribute("size", e.getSize());
				el.setAttribute("created", e.getCreated());
				el.setAttribute("modified", e.getModified());
				el.setAttribute("editor", e.getEditor().getName());
				el.setAttribute("localPath", e.getLocalPath());
				el.setAttribute("localModified", e.getLocalModifiedTime());
				list.appendChild(el);
			}
			File file = CacheFiles.getSyncListFile(login);
			file.getParentFile().mkdirs();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
