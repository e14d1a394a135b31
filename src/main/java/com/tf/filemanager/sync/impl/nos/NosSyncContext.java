/*
 * Keeps each login's local sync list as a flat XML file and updates it after each sync, rename,
 * delete, copy or folder creation. Each check method loads the list from disk, edits the root
 * folder's children, which are keyed by server path, through remove, add and move, and writes the
 * list back with save. The mapping between server keys and local files comes from NosPathHelper.
 * scanChanges compares the saved list with the files now on disk and reports a change for each
 * entry without asking the server.
 */
package com.tf.filemanager.sync.impl.nos;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncListSource;
import com.tf.filemanager.sync.impl.nos.datastruct.NosEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosFileEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosFolderEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosSyncEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.SyncTree;
import com.tf.filemanager.sync.impl.nos.parser.NosSyncListParser;
import com.tf.filemanager.sync.impl.nos.updownloader.FileCheckUtil;
import com.tf.filemanager.sync.result.SyncAction;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFile;
import com.tf.webtop.WebtopContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The NOS sync config: the user folders under the webtop root, and the local sync list of a
 * login, kept on disk (a flat list of the synced entries) and updated after each operation.
 */
public class NosSyncContext extends SyncContext {

	/** Names of the user folders under the webtop root (the accounts). */
	public String[] getHosts() {
		File[] files = new File(WebtopContext.getInstance().getSettings().getRootPath()).listFiles();
		// listFiles returns null when the root path is not a readable directory, and an empty
		// array is returned then.
		if (files == null) {
			return new String[0];
		}
		List names = new ArrayList();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				names.add(files[i].getName());
			}
		}
		String[] hosts = (String[]) names.toArray(new String[names.size()]);
		// Sorting keeps the order the same on every call, e.g. folders "b" and "a" come back as
		// "a", "b".
		Arrays.sort(hosts);
		return hosts;
	}

	public SyncListSource loadSyncList(LoginInfo login) {
		// The list is read from disk on every call, so edits saved by the check methods are seen;
		// the result is a SyncTree.
		return load(login);
	}

	public File getLocalFile(LoginInfo login) {
		return NosPathHelper.getLocalRootPath(login);
	}

	public String resolvePath(LoginInfo login, String key) {
		return NosPathHelper.resolveLocalPath(NosPathHelper.getLocalRootPath(login), key);
	}

	public String toServerPath(LoginInfo login, String localPath) {
		return NosPathHelper.toServerPath(login, localPath);
	}

	public boolean isUnsupportedFormat(XFile file) {
		return FileCheckUtil.isBlockedExtension(file);
	}

	public int getMaxFileSize() {
		return FileCheckUtil.getMaxFileSize();
	}

	/** After synced items: each gets its entry of the fresh server list, or is dropped. */
	public boolean checkSync(LoginInfo login, List doneItems, SyncListSource serverList) {
		// Without a fresh server list nothing is changed and false is returned.
		if (serverList == null) {
			return false;
		}
		SyncTree tree = load(login);
		SyncTree server = (SyncTree) serverList;
		for (Iterator it = doneItems.iterator(); it.hasNext();) {
			SyncResultItem item = (SyncResultItem) it.next();
			String key = NosPathHelper.getServerPath(login, item);
			String local = NosPathHelper.getLocalPath(login, item);
			// An item with no server path cannot be matched against either list and is skipped.
			if (key == null) {
				continue;
			}
			NosSyncEntry se = server.find(key);
			// The old entry is always dropped; when the server no longer has the key, every entry
			// below it goes too, while an entry still on the server keeps its children.
			remove(tree, key, se == null);
			// The entry is re-added, with the server's timestamp and version, only when the server
			// has it and the local file exists, so an item gone on either side stays out of the
			// list.
			if (se != null && local != null && new File(local).exists()) {
				add(tree, se, key, local);
			}
		}
		// folders that are on both sides are synced as they are
		if (server.getRoot() != null) {
			// keys holds the server paths already listed, so a folder is not added twice.
			Set keys = new HashSet();
			for (Iterator it = tree.getRoot().getEntries().iterator(); it.hasNext();) {
				keys.add(((NosSyncEntry) it.next()).getName());
			}
			for (Iterator it = server.getRoot().getEntries().iterator(); it.hasNext();) {
				NosSyncEntry e = (NosSyncEntry) it.next();
				String path = resolvePath(login, e.getName());
				// A server folder is added only when it is not yet listed and its mapped local
				// path is an existing directory.
				if (e.isDirectory() && !keys.contains(e.getName()) && new File(path).isDirectory()) {
					add(tree, e, e.getName(), path);
				}
			}
		}
		return save(login, tree);
	}

	/** After a rename: the item's entries (and those below it) get the new name. */
	public boolean checkRename(LoginInfo login, SyncResultItem item, String newName, List childResults) {
		String key = NosPathHelper.getServerPath(login, item);
		String local = NosPathHelper.getLocalPath(login, item);
		// With either path unknown there is nothing to update, and true is returned because no
		// save failed.
		if (key == null || local == null) {
			return true;
		}
		// The last path element is replaced, e.g. ".../u/a/old" with newName "new" gives
		// ".../u/a/new"; the local path gets the same name in its parent folder.
		String newKey = key.substring(0, key.lastIndexOf('/') + 1) + newName;
		String newLocal = new File(new File(local).getParentFile(), newName).getAbsolutePath();
		SyncTree tree = load(login);
		// copy is false, so the old entries are dropped and each one at or below key is re-added
		// under newKey.
		move(tree, key, newKey, local, newLocal, false);
		return save(login, tree);
	}

	/** After a delete: the item's entries (and those below it) are dropped. */
	public boolean checkDelete(LoginInfo login, SyncResultItem item) {
		String key = NosPathHelper.getServerPath(login, item);
		if (key == null) {
			return true;
		}
		SyncTree tree = load(login);
		// below is true, so the entry and every entry whose path starts with key + "/" are
		// dropped.
		remove(tree, key, true);
		return save(login, tree);
	}

	/** After a copy or move of source into the target folder. */
	public boolean checkCopy(LoginInfo login, SyncResultItem source, SyncResultItem target, List skippedPath) {
		String key = NosPathHelper.getServerPath(login, source);
		String local = NosPathHelper.getLocalPath(login, source);
		String dirKey = NosPathHelper.getServerPath(login, target);
		String dirLocal = NosPathHelper.getLocalPath(login, target);
		if (key == null || local == null || dirKey == null || dirLocal == null) {
			return true;
		}
		String name = new File(local).getName();
		SyncTree tree = load(login);
		// The new key is the target folder's key plus the source's local file name, e.g. ".../u/a"
		// and "x.doc" give ".../u/a/x.doc"; the old entries are kept as a copy only while the
		// source file still exists locally.
		move(tree, key, dirKey + "/" + name, local, new File(dirLocal, name).getAbsolutePath(),
				new File(local).exists());
		return save(login, tree);
	}

	/** After a folder was made: it (and, at the root, the WEBTOP folder) is in the local info. */
	public boolean checkFolder(LoginInfo login, SyncResultItem parent, String name) {
		File dir;
		String key;
		SyncTree tree = load(login);
		// With no parent the folder goes in the WEBTOP folder of the login's local folder, whose
		// own entry is added first if it is not listed.
		if (parent == null) {
			dir = new File(NosPathHelper.getCacheDir(login), "WEBTOP");
			key = NosPathHelper.toServerPath(login, dir.getAbsolutePath());
			if (tree.find(key) == null) {
				add(tree, new NosFolderEntry(), key, dir.getAbsolutePath());
			}
		} else {
			dir = new File(NosPathHelper.getLocalPath(login, parent));
			key = NosPathHelper.getServerPath(login, parent);
		}
		// The new folder entry has no server timestamp or version; add gives it the folder's
		// modification time if the folder exists.
		add(tree, new NosFolderEntry(), key + "/" + name, new File(dir, name).getAbsolutePath());
		return save(login, tree);
	}

	/** The local list against the disk, without the server: ADD, CHANGE, REMOVE or NOT_CHANGE. */
	public List scanChanges(LoginInfo login) {
		List results = new ArrayList();
		File root = getLocalFile(login);
		// disk maps the absolute path of each file found under the root to its File; matched
		// entries are taken out below, so what is left is new on disk.
		Map disk = new HashMap();
		for (Iterator it = listFiles(root, root).iterator(); it.hasNext();) {
			File f = (File) it.next();
			disk.put(f.getAbsolutePath(), f);
		}
		for (Iterator it = load(login).getRoot().getEntries().iterator(); it.hasNext();) {
			NosSyncEntry e = (NosSyncEntry) it.next();
			// A listed entry whose file is gone is REMOVE; a file whose modification time differs
			// from the stored local time in whole seconds is CHANGE; a folder is never CHANGE.
			File f = (File) disk.remove(new File(e.getLocalPath()).getAbsolutePath());
			SyncAction action = SyncAction.NOT_CHANGE;
			if (f == null) {
				action = SyncAction.REMOVE;
			} else if (!e.isDirectory() && !sameTime(e.getLocalTimestamp(), f.lastModified())) {
				action = SyncAction.CHANGE;
			}
			// The list entry stands for both sides, with the server side NOT_CHANGE, since the
			// server is not asked.
			results.add(new SyncResultItem(e, action, e.getLocalPath(), e, SyncAction.NOT_CHANGE, e.getName()));
		}
		for (Iterator it = disk.keySet().iterator(); it.hasNext();) {
			// Files the list does not know are ADD, with no entries and the server side
			// NOT_EXISTS.
			results.add(new SyncResultItem(null, SyncAction.ADD, (String) it.next(), null, SyncAction.NOT_EXISTS, null));
		}
		return results;
	}

	private static boolean sameTime(String stamp, long time) {
		try {
			// Times are compared in whole seconds, e.g. 1500999 and 1500001 both give 1500 and
			// match; a null or non-numeric stamp counts as different.
			return Long.parseLong(stamp) / 1000 == time / 1000;
		} catch (Exception e) {
			return false;
		}
	}

	/** The login's local sync list as it is on disk; an empty list when there is none. */
	private static synchronized SyncTree load(LoginInfo login) {
		// load and save are both static synchronized, so they lock the same class object and never
		// run at the same time.
		File file = NosPathHelper.getSyncListFile(login);
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					SyncTree tree = NosSyncListParser.parse(in);
					// A file without a root folder, or one that fails to open or parse, falls
					// through to a new empty list.
					if (tree.getRoot() != null) {
						return tree;
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		NosFolderEntry root = new NosFolderEntry();
		// The empty list's root holds the local root as its local path and has no server path.
		root.setLocalPath(NosPathHelper.getLocalRootPath(login).getAbsolutePath());
		return new SyncTree(root);
	}

	private static synchronized boolean save(LoginInfo login, SyncTree tree) {
		File file = NosPathHelper.getSyncListFile(login);
		// The list is written to a .tmp file first; an exception while writing leaves the old list
		// file untouched.
		File temp = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			Writer w = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8");
			try {
				w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<syncList>\n");
				// The root is written as an open folder element and every entry as a self-closing
				// element inside it, so the file stays flat; the closing folder tag after the loop
				// ends the root.
				write(w, (NosSyncEntry) tree.getRoot(), ">\n");
				for (Iterator it = tree.getRoot().getEntries().iterator(); it.hasNext();) {
					write(w, (NosSyncEntry) it.next(), "/>\n");
				}
				w.write("</folder>\n</syncList>\n");
			} finally {
				w.close();
			}
			// The old file is deleted first because renameTo can fail on some platforms when the
			// target exists; the return value tells whether the rename took place.
			file.delete();
			return temp.renameTo(file);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static void write(Writer w, NosSyncEntry e, String end) throws java.io.IOException {
		// Folders are written as folder elements and all other entries as file elements, the two
		// names the parser reads.
		w.write(e.isDirectory() ? "<folder" : "<file");
		attr(w, "path", e.getPath());
		attr(w, "timestamp", e.getTimestamp());
		attr(w, "version", e.getVersion());
		attr(w, "localPath", e.getLocalPath());
		attr(w, "localTimestamp", e.getLocalTimestamp());
		if (e instanceof NosEntry) {
			NosEntry n = (NosEntry) e;
			attr(w, "created", n.getCreated());
			attr(w, "modified", n.getModified());
			attr(w, "size", n.getSize());
			attr(w, "editor", n.getEditor());
		}
		w.write(end);
	}

	private static void attr(Writer w, String name, String value) throws java.io.IOException {
		// A null value is left out, so the parser reads null back for it.
		if (value == null) {
			return;
		}
		// &, < and the double quote are escaped, & first so the later escapes are not escaped
		// again, e.g. a"b&c becomes a&quot;b&amp;c.
		w.write(" " + name + "=\"" + value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"");
	}

	/** Adds a copy of the entry under key, with the local file's time as the local time. */
	private static void add(SyncTree tree, NosSyncEntry from, String key, String localPath) {
		// Every field goes into a new entry of the same kind, so from itself is left as it was.
		NosEntry e = from.isDirectory() ? new NosFolderEntry() : new NosFileEntry();
		e.setPath(key);
		e.setTimestamp(from.getTimestamp());
		e.setVersion(from.getVersion());
		e.setLocalPath(localPath);
		File f = new File(localPath);
		// The local time is the file's current modification time in milliseconds as text, or the
		// old local time when the file is missing; scanChanges compares against this value.
		e.setLocalTimestamp(f.exists() ? String.valueOf(f.lastModified()) : from.getLocalTimestamp());
		if (from instanceof NosEntry) {
			NosEntry n = (NosEntry) from;
			e.setDetails(n.getCreated(), n.getModified(), n.getSize(), n.getEditor());
		}
		((NosFolderEntry) tree.getRoot()).addChild(e);
	}

	/** Drops the entry with the key, and those below it if asked. */
	private static void remove(SyncTree tree, String key, boolean below) {
		// Only the root's direct children are searched, since the list is flat.
		for (Iterator it = tree.getRoot().getChildren().iterator(); it.hasNext();) {
			String path = ((NosSyncEntry) it.next()).getPath();
			// With below set, key "a/b" also removes "a/b/c" but not "a/bc", because the prefix
			// includes the slash.
			if (path.equals(key) || below && path.startsWith(key + "/")) {
				it.remove();
			}
		}
	}

	/** Moves (or copies, keeping the old ones) the entries under key to newKey. */
	private static void move(SyncTree tree, String key, String newKey, String local, String newLocal, boolean copy) {
		List list = tree.getRoot().getEntries();
		for (Iterator it = list.iterator(); it.hasNext();) {
			NosSyncEntry e = (NosSyncEntry) it.next();
			String path = e.getPath();
			// Each entry equal to key or under key + "/" is re-added with newKey in place of that
			// prefix, e.g. key ".../a" and newKey ".../b" turn ".../a/x" into ".../b/x".
			if (path.equals(key) || path.startsWith(key + "/")) {
				if (!copy) {
					tree.getRoot().getChildren().remove(e);
				}
				String lp = e.getLocalPath();
				// The local path is rebased the same way when it starts with the old local path,
				// and is otherwise kept.
				if (lp != null && lp.startsWith(local)) {
					lp = newLocal + lp.substring(local.length());
				}
				add(tree, e, newKey + path.substring(key.length()), lp);
			}
		}
	}
}
