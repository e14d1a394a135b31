/*
 * Keeps a local cache folder in step with a server-side file list. The remote list is fetched over
 * HTTP, parsed into a SyncTree and stripped of ignored files; `diffEntries` then compares it with
 * the locally saved list and the files on disk. That comparison yields SyncResultItem records,
 * each pairing a source (local) action with a target (remote) action. Rename, delete, copy/move
 * and create-folder run as jobs through the runners from the `get...Runner` overrides, and each
 * success is then confirmed through SyncContext; a failed confirmation replaces the result. Every
 * job factory falls back to the manager's own login when given null.
 */
package com.tf.filemanager.sync.impl.nos;

import com.tf.common.manager.ConfigManager;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.nos.NosAuthToken;
import com.tf.common.net.login.nos.NosLoginInfo2;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.common.util.NosPathUtil;
import com.tf.filemanager.sync.absclass.AbstractCopyMoveJob;
import com.tf.filemanager.sync.absclass.AbstractCreateFolderJob;
import com.tf.filemanager.sync.absclass.AbstractDeleteJob;
import com.tf.filemanager.sync.absclass.AbstractDownloadJob;
import com.tf.filemanager.sync.absclass.AbstractRenameJob;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.AbstractUploadJob;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.absclass.SyncErrorCode;
import com.tf.filemanager.sync.absclass.SyncException;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.absclass.SyncListException;
import com.tf.filemanager.sync.absclass.SyncListSource;
import com.tf.filemanager.sync.absclass.SyncTask;
import com.tf.filemanager.sync.iface.CopyMoveRunner;
import com.tf.filemanager.sync.iface.DeleteRunner;
import com.tf.filemanager.sync.iface.DownloadRunner;
import com.tf.filemanager.sync.iface.FileOperator;
import com.tf.filemanager.sync.iface.RenameRunner;
import com.tf.filemanager.sync.iface.UploadRunner;
import com.tf.filemanager.sync.impl.nos.datastruct.NosSyncEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.SyncTree;
import com.tf.filemanager.sync.impl.nos.parser.NosSyncListParser;
import com.tf.filemanager.sync.impl.nos.updownloader.DefaultCopyMoveRunner;
import com.tf.filemanager.sync.impl.nos.updownloader.DefaultDeleteRunner;
import com.tf.filemanager.sync.impl.nos.updownloader.DefaultDownloadRunner;
import com.tf.filemanager.sync.impl.nos.updownloader.DefaultFileOperator;
import com.tf.filemanager.sync.impl.nos.updownloader.DefaultRenameRunner;
import com.tf.filemanager.sync.impl.nos.updownloader.DefaultUploadRunner;
import com.tf.filemanager.sync.impl.nos.updownloader.NosCopyMoveJob;
import com.tf.filemanager.sync.impl.nos.updownloader.NosCreateFolderJob;
import com.tf.filemanager.sync.impl.nos.updownloader.NosDeleteJob;
import com.tf.filemanager.sync.impl.nos.updownloader.NosDownloadJob;
import com.tf.filemanager.sync.impl.nos.updownloader.NosRenameJob;
import com.tf.filemanager.sync.impl.nos.updownloader.UploadJob;
import com.tf.filemanager.sync.result.CopyInfoUpdateFailedResult;
import com.tf.filemanager.sync.result.CopyMoveErrorResult;
import com.tf.filemanager.sync.result.CounterpartResult;
import com.tf.filemanager.sync.result.ErrorResult;
import com.tf.filemanager.sync.result.ExceptionError;
import com.tf.filemanager.sync.result.ExceptionResult;
import com.tf.filemanager.sync.result.ItemChoiceResult;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.LocalInfoFailure;
import com.tf.filemanager.sync.result.LocalInfoUpdateError;
import com.tf.filemanager.sync.result.LocalInfoUpdateFailedResult;
import com.tf.filemanager.sync.result.NosSyncStatus;
import com.tf.filemanager.sync.result.OperationResult;
import com.tf.filemanager.sync.result.OperationStatus;
import com.tf.filemanager.sync.result.RenameResult;
import com.tf.filemanager.sync.result.ResultCode;
import com.tf.filemanager.sync.result.SyncAction;
import com.tf.filemanager.sync.result.SyncOutcome;
import com.tf.filemanager.sync.result.SyncResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.sync.result.SyncStatus;
import com.tf.filemanager.sync.util.SyncFileUtils;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xml.sax.SAXException;

public class NosSyncManager extends AbstractSyncManager {

	/**
	 * Combined with the configured host in the static block below to form the list endpoint.
	 */
	private static String syncListPath = "/apis/syncList";
	private static String syncListUrl = null;

	static {
		// Runs once when the class is loaded, so the host is read a single time; a later change to
		// the server configuration does not change `syncListUrl`.
		String host = ConfigManager.getInstance().getServer().getHost();
		syncListUrl = "http://" + host + syncListPath;
	}

	public NosSyncManager(LoginInfo loginInfo, SyncContext syncContext) throws SyncException {
		super(loginInfo, syncContext);
	}

	/**
	 * Stores the login, then makes sure its cache directory exists. Throws CANT_CREATE_CACHE_DIR
	 * if `getCacheDir` returns null or the directory cannot be created. `File.mkdir` creates only
	 * the last path element, so the parent directory must already exist.
	 */
	@Override
	public void setLoginInfo(LoginInfo loginInfo) throws SyncException {

		this.loginInfo = loginInfo;

		File cacheDir = NosPathHelper.getCacheDir(loginInfo);
		if (cacheDir == null) {
			throw new SyncException(SyncErrorCode.CANT_CREATE_CACHE_DIR);
		} else {
			if (!cacheDir.exists() && !cacheDir.mkdir()) {
				throw new SyncException(SyncErrorCode.CANT_CREATE_CACHE_DIR);
			}
		}
	}

	/**
	 * A null login makes the two-argument overload use this manager's own login.
	 */
	public SyncTree fetchByPath(String path) throws SyncListException {
		return fetchByPath(path, null);
	}

	/**
	 * Fetches the list for one server path. The login must be a NosLoginInfo2: the cast runs
	 * before the try block, so any other type throws ClassCastException out of this method.
	 * Failures caught below leave `syncList` null, which ends in SyncListException, so callers
	 * never receive null.
	 */
	public SyncTree fetchByPath(String path, LoginInfo loginInfo2) throws SyncListException {
		SyncTree syncList = null;
		InputStream is = null;
		URLConnection con = null;
		if (loginInfo2 == null)
			loginInfo2 = this.loginInfo;
		String userId = loginInfo2.getUserId();
		NosAuthToken authToken = ((NosLoginInfo2) loginInfo2).getAuthToken();
		String sessionKey = null;

		if (authToken != null)
			sessionKey = authToken.getToken();

		try {

			String filepath = null;
			try {
				// Encodes the path as a UTF-8 query value, so "a b/c" is sent as "a+b%2Fc". If
				// UTF-8 is reported unsupported, the raw path is used instead.
				filepath = URLEncoder.encode(path, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				filepath = path;
			}
			String param = "?filepath=" + filepath;
			String targetUrl = syncListUrl + param;

			URL url = new URL(targetUrl);

			con = url.openConnection();

			// Credentials are attached only when both the user ID and the token are non-empty;
			// otherwise the request goes out with no auth headers. The Basic value is Base64 of
			// "userId:token", and the same token is also sent as the JSESSIONID cookie.
			if (userId != null && userId.length() != 0 && sessionKey != null && sessionKey.length() != 0) {
				String accountString = userId + ":" + sessionKey;
				con.addRequestProperty("Authorization", "Basic " + NosPathUtil.encodeBase64(accountString));
				con.setRequestProperty("Cookie", "JSESSIONID=" + sessionKey);

			}

			con.setDoInput(true);
			is = con.getInputStream();
			syncList = NosSyncListParser.parse(is);
			SyncEntry root = syncList.getRoot();
			if (root != null) {
				List entries = root.getChildren();
				// Prunes the whole tree in place before it is returned, so callers never see
				// ignored files.
				pruneLocalFiles(entries);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Only a 4xx status clears the session: 401 clears it, but 503 does not. If the code
			// itself cannot be read, `resCode` stays at 500 and the session is kept.
			if (con != null && con instanceof HttpURLConnection) {
				HttpURLConnection httpCon = (HttpURLConnection) con;
				int resCode = 500;
				try {
					resCode = httpCon.getResponseCode();
				} catch (IOException e2) {
				}
				if (resCode >= 400 && resCode < 500) {
					NosSessionManager.clearSession();
				}
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream in every case; a close failure is only printed, so it cannot hide
			// the result.
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Malformed URL, I/O and parse failures all arrive here with `syncList` still null. Other
		// runtime exceptions are not caught and propagate directly.
		if (syncList == null) {
			throw new SyncListException();
		}

		return syncList;
	}

	public SyncTree fetchList() throws SyncListException {
		return fetchList(null);
	}

	/**
	 * Behaves like `fetchByPath`, but requests the endpoint with no filepath parameter, so the
	 * whole list comes back. Auth headers, session clearing and the null-to-SyncListException rule
	 * work the same way.
	 */
	public SyncTree fetchList(LoginInfo loginInfo2) throws SyncListException {

		SyncTree syncList = null;
		InputStream is = null;
		URLConnection con = null;

		if (loginInfo2 == null)
			loginInfo2 = this.loginInfo;
		String userId = loginInfo2.getUserId();
		NosAuthToken authToken = ((NosLoginInfo2) loginInfo2).getAuthToken();
		String sessionKey = null;

		if (authToken != null)
			sessionKey = authToken.getToken();

		try {

			URL url = new URL(syncListUrl);

			con = url.openConnection();

			if (userId != null && userId.length() != 0 && sessionKey != null && sessionKey.length() != 0) {
				String accountString = userId + ":" + sessionKey;
				con.addRequestProperty("Authorization", "Basic " + NosPathUtil.encodeBase64(accountString));
				con.setRequestProperty("Cookie", "JSESSIONID=" + sessionKey);
			}
			con.setDoInput(true);
			is = con.getInputStream();
			syncList = NosSyncListParser.parse(is);
			SyncEntry root = syncList.getRoot();
			if (root != null) {
				List entries = root.getChildren();
				pruneLocalFiles(entries);
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			if (con != null && con instanceof HttpURLConnection) {
				HttpURLConnection httpCon = (HttpURLConnection) con;
				int resCode = 500;
				try {
					resCode = httpCon.getResponseCode();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				// A 4xx status such as 401 or 403 drops the stored session; a 5xx status, or an
				// unreadable code that leaves the default 500, keeps it.
				if (resCode >= 400 && resCode < 500) {
					NosSessionManager.clearSession();
				}
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (syncList == null) {
			throw new SyncListException();
		}

		return syncList;
	}

	/**
	 * Walks the tree depth first. File entries whose path `SyncFileUtils.isIgnoredFile` matches
	 * are gathered, then removed after the loop, because removing them while the iterator is open
	 * would cause ConcurrentModificationException. Folders are only descended into and are never
	 * removed, even when left empty.
	 */
	private void pruneLocalFiles(List list) {
		List remove = new ArrayList();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			SyncEntry se = (SyncEntry) iterator.next();
			if (se.isFile()) {
				if (SyncFileUtils.isIgnoredFile(se.getPath())) {
					remove.add(se);
				}
			} else {
				pruneLocalFiles(se.getChildren());
			}
		}
		for (Iterator iterator = remove.iterator(); iterator.hasNext();) {
			SyncEntry se = (SyncEntry) iterator.next();
			// `List.remove(Object)` removes the first element equal to the entry, so removal
			// depends on SyncEntry's equals.
			list.remove(se);
		}
	}

	/**
	 * Source is the saved local entry and target is the remote entry; the result holds one action
	 * for each side. Both entries must be NosSyncEntry unless both are references, because the
	 * casts below run only after that early return.
	 */
	@Override
	protected SyncResultItem compareEntries(SyncEntry srcEntry, SyncEntry tarEntry) {

		if (srcEntry.isReference() && tarEntry.isReference())
			return new SyncResultItem(srcEntry, SyncAction.NOT_CHANGE, srcEntry.getLocalPath(), tarEntry,
					SyncAction.NOT_CHANGE, tarEntry.getName());

		boolean metaInfoChanged = false;

		NosSyncEntry se1 = (NosSyncEntry) srcEntry;
		NosSyncEntry se2 = (NosSyncEntry) tarEntry;

		// A name mismatch marks both sides CHANGE without looking at timestamps or versions.
		if (!se1.getName().equals(se2.getName())) {
			return new SyncResultItem(srcEntry, SyncAction.CHANGE, srcEntry.getLocalPath(), tarEntry,
					SyncAction.CHANGE, tarEntry.getName());
		}

		// Meta info means the server-side timestamp and version recorded in each entry; either one
		// differing marks the remote side as changed.
		if (se2.getTimestamp().equals(se1.getTimestamp()) == false) {
			metaInfoChanged = true;
		}

		if (se2.getVersion().equals(se1.getVersion()) == false) {
			metaInfoChanged = true;
		}

		boolean timeModified = true;

		// compare local file's time

		String localTimestamp = se1.getLocalTimestamp();
		File localFile = new File(se1.getLocalPath());
		// A local file missing from disk sets source to REMOVE and target to NOT_CHANGE, whatever
		// the meta info says.
		if (!localFile.exists()) {
			return new SyncResultItem(srcEntry, SyncAction.REMOVE, srcEntry.getLocalPath(), tarEntry,
					SyncAction.NOT_CHANGE, tarEntry.getName());
		}
		// Both times are truncated to the granularity before comparing. With granularity 1000, a
		// stored 1234000 and a lastModified of 1234567 both become 1234000, so the file counts as
		// unmodified.
		String localTimestamp2 = String.valueOf(localFile.lastModified() / getTimeGranularity()
				* getTimeGranularity());

		try {
			long t1 = Long.parseLong(localTimestamp);
			long t2 = Long.parseLong(localTimestamp2);
			boolean equals = (t1 / getTimeGranularity()) * getTimeGranularity() == (t2 / getTimeGranularity())
					* getTimeGranularity();
			if (equals)
				timeModified = false;
		} catch (Exception e) {
			if (localTimestamp.equals(localTimestamp2)) {
				timeModified = false;
			}
		}

		// The source action follows the local time and the target action follows the meta info.
		// Both changed gives CHANGE/CHANGE, meta only gives NOT_CHANGE/CHANGE, time only gives
		// CHANGE/NOT_CHANGE, and neither gives NOT_CHANGE/NOT_CHANGE.
		if (metaInfoChanged && timeModified)

			return new SyncResultItem(srcEntry, SyncAction.CHANGE, srcEntry.getLocalPath(), tarEntry,
					SyncAction.CHANGE, tarEntry.getName());

		else if (metaInfoChanged && !timeModified)

			return new SyncResultItem(srcEntry, SyncAction.NOT_CHANGE, srcEntry.getLocalPath(), tarEntry,
					SyncAction.CHANGE, tarEntry.getName());

		else if (!metaInfoChanged && timeModified)

			return new SyncResultItem(srcEntry, SyncAction.CHANGE, srcEntry.getLocalPath(), tarEntry,
					SyncAction.NOT_CHANGE, tarEntry.getName());

		else
			return new SyncResultItem(srcEntry, SyncAction.NOT_CHANGE, srcEntry.getLocalPath(), tarEntry,
					SyncAction.NOT_CHANGE, tarEntry.getName());
	}

	/**
	 * Recomputes the full diff, including a network fetch, on every call, then returns the first
	 * fresh item whose key equals the given item's key. Returns null when nothing matches or when
	 * the list fetch fails.
	 */
	@Override
	public SyncResultItem findResult(SyncResultItem item) {
		SyncResultItem ret = null;
		try {
			List results = diffTrees();
			String path = resultKey(item);
			for (Iterator iterator = results.iterator(); iterator.hasNext();) {
				SyncResultItem ri = (SyncResultItem) iterator.next();
				String ip = resultKey(ri);
				if (path.equals(ip)) {
					ret = ri;
					break;
				}
			}
		} catch (SyncListException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Picks a key in fixed order: a non-empty source path, then the source name, then the target
	 * path mapped through `findPath`, then the target name. If `findPath` returns null, the target
	 * name is still tried; null is returned only when every option is absent.
	 */
	private String resultKey(SyncResultItem item) {
		String ret = null;

		if (item.getSourcePath() != null && !item.getSourcePath().equals("")) {

			ret = item.getSourcePath();
		}

		if (ret == null && item.getSource() != null) {

			ret = item.getSource().getName();
		}

		if (ret == null && item.getTargetPath() != null && !item.getTargetPath().equals("")) {

			String path = item.getTargetPath();
			ret = getSyncContext().findPath(loginInfo, path);
		}

		if (ret == null && item.getTarget() != null) {
			ret = item.getTarget().getName();
		}

		return ret;
	}

	/**
	 * The saved local list is the source and a freshly fetched remote list is the target.
	 */
	@Override
	public List diffTrees() throws SyncListException {
		return diffEntries(getSyncContext().loadSyncList(getLoginInfo()), fetchList());
	}

	/**
	 * Works in three passes. Remote entries are matched to saved entries by name, saved entries
	 * left without a match are checked against the disk, and the files still unclaimed are
	 * reported last. `fileMap` holds every file on disk under the login's local folder, keyed by
	 * absolute path. Each pass removes the files it accounts for, so any file is reported at most
	 * once.
	 */
	public List diffEntries(SyncListSource srcSyncList, SyncListSource tarSyncList) {
		List results = new ArrayList();
		SyncEntry srcRoot = srcSyncList.getRoot();
		SyncEntry tarRoot = tarSyncList.getRoot();
		File localFile = getSyncContext().getLocalFile(getLoginInfo());

		List srcEntries = srcRoot.getEntries();
		List tarEntries = null;
		XFile up1 = null;

		// With no remote root, every saved entry falls through to pass 2 and is treated as absent
		// on the server.
		if (tarRoot == null) {
			tarEntries = new ArrayList();
		} else {
			tarEntries = tarRoot.getEntries();
		}

		List files = getSyncContext().listFiles(localFile, localFile);

		// add local files
		Map fileMap = new TreeMap();
		for (int i = 0; i < files.size(); i++) {
			File file = (File) files.get(i);
			String s = file.getAbsolutePath();
			XFile f = null;
			up1 = new XFile(s);
			f = up1;
			fileMap.put(f.getAbsolutePath(), f);
		}

		// `removeList1` collects saved entries matched by exact name, and `removeList2` collects
		// disk files already accounted for.
		List removeList1 = new ArrayList();
		List removeList2 = new ArrayList();
		// 1. add or changed
		for (Iterator iterator = tarEntries.iterator(); iterator.hasNext();) {
			SyncEntry tar = (SyncEntry) iterator.next();
			boolean match = false;
			String t = tar.getName();
			// The first saved entry whose name matches decides the outcome, whether the match is
			// exact or ignores case. A case-only match yields NOT_EXISTS/ADD and does not consume
			// the saved entry, which then goes on to pass 2.
			for (Iterator iterator1 = srcEntries.iterator(); iterator1.hasNext();) {
				SyncEntry src = (SyncEntry) iterator1.next();
				String s = src.getName();
				if (t.equals(s)) {
					match = true;
					SyncResultItem item = compareEntries(src, tar);
					results.add(item);
					// When `compareEntries` reports REMOVE, the file is not on disk, so there is
					// nothing to take out of `fileMap`. Reference entries locate their file
					// through `resolvePath` by name instead of using their stored local path.
					if (!item.getAction().equals(SyncAction.REMOVE)) {
						String name = "";
						String path = src.getLocalPath();
						if (src.isReference()) {
							name = src.getName();
							path = getSyncContext().resolvePath(loginInfo, name);
						}
						up1 = new XFile(path);
						if (up1.exists()) {
							removeList2.add(up1);
						}
					}
					removeList1.add(src);
					break;
				} else if (t.equalsIgnoreCase(s)) {
					results.add(new SyncResultItem(null, SyncAction.NOT_EXISTS, null, tar, SyncAction.ADD, tar.getName()));
					match = true;
					break;
				}
			}
			// A remote entry with no saved counterpart becomes ADD/ADD if a file already sits at
			// its resolved path, and NOT_EXISTS/ADD otherwise.
			if (!match) {
				String name = tar.getName();
				String path = getSyncContext().resolvePath(getLoginInfo(), name);
				XFile up = new XFile(path);
				if (up.exists()) {
					results.add(new SyncResultItem(null, SyncAction.ADD, up.getAbsolutePath(), tar, SyncAction.ADD,
							tar.getName()));
					removeList2.add(up);
				} else {
					results.add(new SyncResultItem(null, SyncAction.NOT_EXISTS, null, tar, SyncAction.ADD, tar.getName()));
				}
			}
		}

		// remove matched entries
		srcEntries.removeAll(removeList1);
		// remove removeList
		for (Iterator iterator4 = removeList2.iterator(); iterator4.hasNext();) {
			XFile up = (XFile) iterator4.next();
			fileMap.remove(up.getAbsolutePath());
		}
		removeList2.clear();
		// 2. remove
		for (Iterator iterator2 = srcEntries.iterator(); iterator2.hasNext();) {
			SyncEntry src = (SyncEntry) iterator2.next();
			String path = src.getLocalPath();
			String name = "";
			if (src.isReference()) {
				name = src.getName();
				path = getSyncContext().resolvePath(loginInfo, name);
			}
			XFile up = new XFile(path);
			// The lookup goes through `fileMap`, not the disk, so a file already claimed in pass 1
			// counts as gone here.
			up1 = (XFile) fileMap.get(up.getAbsolutePath());
			if (up1 != null) {
				if (src.isReference()) {
					results.add(new SyncResultItem(src, SyncAction.NOT_CHANGE, path, null, SyncAction.REMOVE, null));
				} else {
					// The stored local timestamp must be numeric here; unlike `compareEntries`, a
					// NumberFormatException is not caught and leaves `diffEntries`.
					long t1 = Long.parseLong(((NosSyncEntry) src).getLocalTimestamp());
					long t2 = up.lastModified();
					if ((t1 / getTimeGranularity()) * getTimeGranularity() != (t2 / getTimeGranularity())
							* getTimeGranularity()) {
						results.add(new SyncResultItem(src, SyncAction.CHANGE, src.getLocalPath(), null,
								SyncAction.REMOVE, null));
					} else {
						results.add(new SyncResultItem(src, SyncAction.NOT_CHANGE, src.getLocalPath(), null,
								SyncAction.REMOVE, null));
					}
				}
				removeList2.add(up);
			} else {
				results.add(new SyncResultItem(src, SyncAction.REMOVE, path, null, SyncAction.REMOVE, null));
			}
		}

		// remove removeList
		for (Iterator iterator3 = removeList2.iterator(); iterator3.hasNext();) {
			XFile up = (XFile) iterator3.next();
			fileMap.remove(up.getAbsolutePath());
		}

		// 3. unknown
		for (Iterator iterator5 = fileMap.values().iterator(); iterator5.hasNext();) {
			up1 = (XFile) iterator5.next();
			results.add(new SyncResultItem(null, SyncAction.ADD, up1.getAbsolutePath(), null, SyncAction.NOT_EXISTS,
					null));
		}

		return results;
	}


	/**
	 * Builds the job with the explicit login and the manager's listeners. SyncInterruptedException
	 * is rethrown so cancellation still reaches the caller; any other exception becomes an ERROR
	 * JobResult.
	 */
	@Deprecated
	public JobResult downloadFile(LoginInfo loginInfo, SyncResultItem item) throws SyncInterruptedException {
		JobResult res = null;
		try {
			AbstractDownloadJob job = createDownloadTask(loginInfo, item, syncListeners);
			res = downloadRunner.execute(job);
		} catch (SyncInterruptedException e1) {
			throw e1;
		} catch (Exception e) {
			res = new JobResult(NosSyncStatus.ERROR, e);
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Same pattern as `downloadFile`, but through the upload job and `uploadRunner`.
	 */
	@Deprecated
	public JobResult uploadFile(LoginInfo loginInfo, SyncResultItem item) throws SyncInterruptedException {
		JobResult res = null;
		try {
			AbstractUploadJob job = createUploadTask(loginInfo, item, syncListeners);
			res = uploadRunner.execute(job);
		} catch (SyncInterruptedException e1) {
			throw e1;
		} catch (Exception e) {
			res = new JobResult(NosSyncStatus.ERROR, e);
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * The rename job is built with the manager's own login; `loginInfo2` is used only for the
	 * local check. A server success that `checkRename` cannot confirm becomes LocalInfoFailure.
	 * Exceptions, including a null result from the runner, become ErrorResult.
	 */
	@Override
	protected RenameResult renameItem(LoginInfo loginInfo2, SyncResultItem item, String path, List list) {
		RenameResult res = null;
		try {
			AbstractRenameJob job2 = createRenameTask(item, path);
			res = renameRunner.execute(job2);
			if (res.getCode() == OperationStatus.SUCCESS) {
				// check and update local info
				if (getSyncContext().checkRename(loginInfo2, item, path, list) == false) {
					res = new LocalInfoFailure(item, path);
				}
			}
		} catch (Exception e) {
			res = new ErrorResult(item, path, e);
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected ItemChoiceResult deleteItem(LoginInfo loginInfo2, SyncResultItem item) {
		ItemChoiceResult res = null;
		try {
			AbstractDeleteJob job = createDeleteTask(loginInfo2, item);
			res = deleteRunner.execute(job);
			if((res.getStatus() == SyncStatus.SUCCESS)) {
				if(getSyncContext().checkDelete(loginInfo2, item) == false) {
					res = new LocalInfoUpdateError(item);
				}
			}
		} catch (Exception e) {
			res = new ExceptionResult(item, e);
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * The copy/move job is built with the manager's login, while `checkCopy` uses `loginInfo2` and
	 * `skippedPath`. A failed local update becomes CopyInfoUpdateFailedResult, and any exception
	 * becomes CopyMoveErrorResult.
	 */
	@Override
	protected SyncResult copyItem(LoginInfo loginInfo2, SyncResultItem source, SyncResultItem target, List skippedPath, boolean isCopy) {
		SyncResult res = null;
		try {
			AbstractCopyMoveJob job = createMoveTask(source, target, isCopy);
			res = copyMoveRunner.execute(job);
			if (res.getCode() == SyncOutcome.SUCCESS) {
				// check and update local info
				if (getSyncContext().checkCopy(loginInfo2, source, target, skippedPath) == false) {
					res = new CopyInfoUpdateFailedResult(source, target);
				}
			}
		} catch (Exception e) {
			res = new CopyMoveErrorResult(source, target, e);
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * After the server and `checkFolder` both succeed, the new folder's remote path is rebuilt
	 * from its local location. The method then refetches the remote list with the manager's login,
	 * loads the local list, and attaches the comparison of the matching entries as the
	 * counterpart. Only top-level reference entries whose name equals that remote path are
	 * searched. The runner's result must implement CounterpartResult; if it does not, the cast
	 * failure is caught and returned as ExceptionError.
	 */
	@Override
	protected OperationResult createFolder(LoginInfo loginInfo2, SyncResultItem item, String name) {
		OperationResult res = null;
		try {
			AbstractCreateFolderJob job = createFolderTask(item, name);
			res = createFolderRunner.execute(job);
			if (res.getCode() == ResultCode.SUCCESS) {
				if (getSyncContext().checkFolder(loginInfo2, item, name)) {

					File loginCacheFile = NosPathHelper.getCacheDir(loginInfo2);
					// With no parent item, the folder goes under the "WEBTOP" directory inside the
					// login's cache folder; otherwise it goes under the item's local path.
					File editCacheDir = item == null ? new File(loginCacheFile, "WEBTOP") : new File(item.getLocalPath());
					File newFolder = new File(editCacheDir, name);
					String remoteFile = SyncListSource.resolveRemotePath(loginInfo2, newFolder.getAbsolutePath());
					// must check remote and local and compare and set result
					SyncTree remoteSyncList = fetchList();
					SyncEntry remotePivot = remoteSyncList.getRoot();
					SyncEntry rightEntry = null;
					for (Iterator iterator = remotePivot.getEntries().iterator(); iterator.hasNext();) {
						SyncEntry re = (SyncEntry) iterator.next();
						if (re.isReference()) {
							if (remoteFile.equals(re.getName())) {
								rightEntry = re;
								break;
							}
						}
					}

					SyncListSource localSyncList2 = SyncListSource.forLogin(loginInfo2);
					SyncEntry localPivot = localSyncList2.getRoot();
					SyncEntry leftEntry = null;
					for (Iterator iterator = localPivot.getEntries().iterator(); iterator.hasNext();) {
						SyncEntry se = (SyncEntry) iterator.next();
						if (se.isReference()) {
							if (remoteFile.equals(se.getName())) {
								leftEntry = se;
								break;
							}
						}
					}
					SyncResultItem upperResult = null;
					// If either side is missing, the counterpart is set to null and a message is
					// printed, but the success result is still returned.
					if (rightEntry != null && leftEntry != null) {
						upperResult = compareEntries(leftEntry, rightEntry);
					} else {
						System.err.println("[NosSyncManager].createForlderImpl() : must be not null");
					}
					((CounterpartResult) res).setCounterpart(upperResult);
				} else {
					res = new LocalInfoUpdateFailedResult(item, name);
				}
			}
		} catch (Exception e) {
			res = new ExceptionError(item, name, e);
			e.printStackTrace();
		}
		return res;
	}


	/**
	 * Each runner getter returns what its Default class's `getInstance()` yields; this class keeps
	 * no runner reference of its own.
	 */
	@Override
	protected UploadRunner getUploadRunner() {
		return DefaultUploadRunner.getInstance();
	}

	@Override
	protected DownloadRunner getDownloadRunner() {
		return DefaultDownloadRunner.getInstance();
	}

	@Override
	protected DeleteRunner getDeleteRunner() {
		return DefaultDeleteRunner.getInstance();
	}

	@Override
	protected RenameRunner getRenameRunner() {
		return DefaultRenameRunner.getInstance();
	}

	@Override
	protected CopyMoveRunner getCopyMoveRunner() {
		return DefaultCopyMoveRunner.getInstance();
	}

	@Override
	protected FileOperator getCreateFolderRunner() {
		return DefaultFileOperator.getInstance();
	}




	// jobs

	@Override
	protected AbstractUploadJob createUploadTask(SyncResultItem item, List list) {
		// A null login makes the private overload use this manager's login; every job factory
		// below follows the same rule.
		return createUploadTask(null, item, list);
	}
	
	private AbstractUploadJob createUploadTask(LoginInfo loginInfo2, SyncResultItem item, List list) {
		if(loginInfo2 == null) loginInfo2 = loginInfo;
		return new UploadJob(getSyncContext(), loginInfo2, item, list);		
	}

	@Override
	protected AbstractDownloadJob createDownloadTask(SyncResultItem item, List list) {
		return createDownloadTask(null, item, list);
	}
	
	private AbstractDownloadJob createDownloadTask(LoginInfo loginInfo2, SyncResultItem item, List list) {
		if(loginInfo2 == null) loginInfo2 = loginInfo;
		return new NosDownloadJob(getSyncContext(), loginInfo2, item, list);
	}

	@Override
	protected AbstractRenameJob createRenameTask(SyncResultItem item, String name) {
		return createRenameTask(null, item, name);
	}
	
	/**
	 * Passes the new name through to NosRenameJob along with the shared SyncContext.
	 */
	private AbstractRenameJob createRenameTask(LoginInfo loginInfo2, SyncResultItem item, String name) {
		if(loginInfo2 == null) loginInfo2 = loginInfo;
		return new NosRenameJob(getSyncContext(), loginInfo2, item, name);
	}

	@Override
	protected AbstractDeleteJob createDeleteTask(SyncResultItem item) {
		return createDeleteTask(null, item);
	}
	
	private AbstractDeleteJob createDeleteTask(LoginInfo loginInfo2, SyncResultItem item) {
		if(loginInfo2 == null) loginInfo2 = loginInfo;
		return new NosDeleteJob(getSyncContext(), loginInfo2, item);
	}

	@Override
	protected AbstractCopyMoveJob createMoveTask(SyncResultItem source, SyncResultItem target, boolean isCopy) {
		return createMoveTask(null, source, target, isCopy);
	}
	
	/**
	 * `isCopy` is passed through unchanged; the same job type serves both copy and move.
	 */
	private AbstractCopyMoveJob createMoveTask(LoginInfo loginInfo2, SyncResultItem source, SyncResultItem target, boolean isCopy) {
		if(loginInfo2 == null) loginInfo2 = loginInfo;
		return new NosCopyMoveJob(getSyncContext(), loginInfo2, source, target, isCopy);
	}

	@Override
	protected AbstractCreateFolderJob createFolderTask(SyncResultItem item, String name) {
		return createFolderTask(null, item, name);
	}
	
	private AbstractCreateFolderJob createFolderTask(LoginInfo loginInfo2, SyncResultItem item, String name) {
		if(loginInfo2 == null) loginInfo2 = loginInfo;
		return new NosCreateFolderJob(getSyncContext(), loginInfo2, item, name);
	}

	@Override
	public SyncTask createRemoveSession(AbstractSyncManager manager, List items, List results) {
		// Each session receives this manager along with the caller's manager, items and result
		// list.
		return new NosRemoveSession(this, manager, items, results);
	}

	@Override
	public SyncTask createDownloadSession(AbstractSyncManager manager, List items, List results) {

		return new NosDownloadSession(this, manager, items, results);
	}

	@Override
	public SyncTask createUploadSession(AbstractSyncManager manager, List items, List results) {
		return new NosUploadSession(this, manager, items, results);
	}

	/**
	 * Each call performs a fresh network fetch through `fetchByPath`; nothing is cached.
	 */
	@Override
	public SyncListSource getSyncList(String path) throws SyncListException {
		return fetchByPath(path);
	}

	@Override
	public SyncListSource getSyncList() throws SyncListException {
		return fetchList();
	}

}
