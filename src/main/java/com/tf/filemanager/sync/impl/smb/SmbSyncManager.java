/*
 * Keeps a per-user local file cache in step with a server-side file list fetched over HTTP. The
 * server list is downloaded as XML and parsed into SyncListData. diffSyncLists compares it with
 * the locally stored list and with the files on disk, producing SyncResultItem records that pair a
 * local-side action with a server-side action. syncListUrl is assigned only in setLoginInfo, so
 * that call must come before any fetch. Downloads, uploads and folder creation are built as jobs
 * and handed to shared runner singletons, while the delete, copy/move and rename hooks here return
 * null.
 */
package com.tf.filemanager.sync.impl.smb;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbLoginInfo;
import com.tf.common.net.login.smb.SmbLoginSession;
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
import com.tf.filemanager.sync.iface.CopyMover;
import com.tf.filemanager.sync.iface.Deleter;
import com.tf.filemanager.sync.iface.Downloader;
import com.tf.filemanager.sync.iface.FileOperator;
import com.tf.filemanager.sync.iface.Renamer;
import com.tf.filemanager.sync.iface.Uploader;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListData;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListEntry;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListIndex;
import com.tf.filemanager.sync.impl.smb.parser.SyncListParser;
import com.tf.filemanager.sync.impl.smb.updownloader.DownloaderImpl;
import com.tf.filemanager.sync.impl.smb.updownloader.FileOperatorImpl;
import com.tf.filemanager.sync.impl.smb.updownloader.SmbCreateFolderJob;
import com.tf.filemanager.sync.impl.smb.updownloader.SmbDownloadJob;
import com.tf.filemanager.sync.impl.smb.updownloader.UploadJob;
import com.tf.filemanager.sync.impl.smb.updownloader.UploaderImpl;
import com.tf.filemanager.sync.result.CounterpartResult;
import com.tf.filemanager.sync.result.ExceptionError;
import com.tf.filemanager.sync.result.ItemChoiceResult;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.LocalInfoUpdateFailedResult;
import com.tf.filemanager.sync.result.OperationResult;
import com.tf.filemanager.sync.result.RenameResult;
import com.tf.filemanager.sync.result.ResultCode;
import com.tf.filemanager.sync.result.SyncAction;
import com.tf.filemanager.sync.result.SyncResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SmbSyncManager extends AbstractSyncManager 
{
	/**
	 * Server API base plus syncListPath, set by setLoginInfo; downloadSyncList reads it for every
	 * fetch, whichever login it is given.
	 */
	private String syncListUrl;
	private static String syncListPath = "/files/synclist";

	public SmbSyncManager(LoginInfo loginInfo, SyncContext context) throws SyncException {
		super(loginInfo, context);
	}

	private String buildServerUrl(LoginInfo loginInfo) {
		SmbLoginInfo smb = (SmbLoginInfo)loginInfo;

		String rawUrl = smb.getServerInfo().getUrl();
		String url = "";

		URL serverUrl = null;
		try {
			serverUrl = new URL(rawUrl);

			String scheme = serverUrl.getProtocol();

			String authority = serverUrl.getHost();
			int port = serverUrl.getPort();
			// Only 80 is dropped, so an explicit 443 on an https URL is kept as ":443".
			if (port > 0 && port != 80) {
				authority += ":" + port;
			}

			String domainId = String.valueOf(smb.getServerInfo().getDomainId());
			String userId = String.valueOf(smb.getServerInfo().getUserId());

			url = scheme + "://" + authority + "/api/domain/" + domainId + "/uid/" + userId;
		} catch(MalformedURLException e) {
			e.printStackTrace();
		}

		return url;
	}

	@Override
	public void setLoginInfo(LoginInfo loginInfo) throws SyncException {
		this.loginInfo = loginInfo;

		// The base URL is derived before the cache checks, so syncListUrl is updated even when a
		// cache exception follows.
		String url = buildServerUrl(loginInfo);
		
		this.syncListUrl = url + syncListPath;
		
		File dir = CacheFiles.getCacheDir();
		if (dir == null) {
			throw new SyncException(SyncErrorCode.CANT_CREATE_CACHE_DIR);
		}

		// mkdir creates only the last path element, so the parent of the cache dir must already
		// exist; the user dir below is created with all its parents.
		if (!dir.exists()) {
			if (!dir.mkdir()) {
				throw new SyncException(SyncErrorCode.CANT_CREATE_CACHE_DIR);
			}
		}
		CacheFiles.getUserDir(loginInfo).mkdirs();
	}

	public SyncListData fetchSyncList() throws SyncListException {
		return downloadSyncList(null);
	}

	public SyncListData fetchSyncListByPath(String path) throws SyncListException {
		return downloadSyncList(null);
	}
	
	/**
	 * A null loginInfo falls back to the stored one, which supplies only the vkey and uid query
	 * values. Every failure path (bad URL, I/O, SAX or parser setup) leaves result null, and that
	 * null becomes a single SyncListException for the caller.
	 */
	public SyncListData downloadSyncList(LoginInfo loginInfo) throws SyncListException {
		InputStream in = null;
		SyncListData result = null;
		HttpURLConnection conn = null;

		if (loginInfo == null) {
			loginInfo = super.loginInfo;
		}

		SmbLoginInfo smb = (SmbLoginInfo)loginInfo;

		try {
			String param = "vkey=" + smb.getVkey();
				   param += "&uid=" + smb.getServerInfo().getUserId();

			URL url = new URL(syncListUrl + "?" + param);

			conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);

			in = conn.getInputStream();

			result = SyncListParser.parse(in);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// If reading the status code also fails, code stays 500, so the failure is still
			// reported to the login session as an HTTP error.
			if (conn != null && conn instanceof HttpURLConnection) {
				int code = 500;
				try {
					code = conn.getResponseCode();
				} catch (IOException ioc) {
					// do not care.
				}
				// report HTTP error responses to the login session
				if (code >= 400) {
					SmbLoginSession.handleHttpError();
				}
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (result == null) {
			throw new SyncListException();
		}

		return result;
	}

	/**
	 * s is the locally stored entry and t the server entry. The first action in each result is for
	 * the local side and the second for the server side. Directories are judged only by whether
	 * they exist on disk. Files are compared on two axes: the server stamp against the stored one,
	 * and the disk time against the stored local time.
	 */
	@Override
	protected SyncResultItem compareEntries(SyncEntry s, SyncEntry t) {
		SyncListEntry source = (SyncListEntry)s;
		SyncListEntry target = (SyncListEntry)t;

		boolean serverChanged;
		boolean localChanged;

		// Paths that differ mark both sides as changed before any time or existence check runs.
		if (!source.getPath().equals(target.getPath())) {
			return new SyncResultItem(
					s,
					SyncAction.CHANGE,
					s.getLocalPath(),
					t,
					SyncAction.CHANGE,
					t.getPath());
		}

		// this is directory, it must be skipped
		if (s.isDirectory()) {
			File f = new File(s.getLocalPath());

			if (f.exists()) {
				return new SyncResultItem(
						s,
						SyncAction.NOT_CHANGE,
						s.getLocalPath(),
						t,
						SyncAction.NOT_CHANGE,
						t.getPath());
			} else {
				return new SyncResultItem(
						s,
						SyncAction.REMOVE,
						s.getLocalPath(),
						t,
						SyncAction.NOT_CHANGE,
						t.getPath());
			}
		}
		
		// compare local and server modification stamps
		serverChanged = !target.getModifiedTime().equals(source.getModifiedTime());

		// compare recent
		String srcTime = source.getLocalModifiedTime();

		File f = new File(source.getLocalPath());
		// A cached file that is gone from disk is reported as removed locally whatever the server
		// stamps say, so the time comparison is skipped for it.
		if (!f.exists()) {
			return new SyncResultItem(
					s,
					SyncAction.REMOVE,
					s.getLocalPath(),
					t,
					SyncAction.NOT_CHANGE,
					t.getPath());
		}

		String tstTime = String.valueOf(f.lastModified());

		// adjust time granularity
		long granu = getTimeGranularity();
		// Times are floored to the granularity: with granularity 1000, disk 5999 and stored 5123
		// both become 5000 and count as equal. Flooring again inside the try leaves this value
		// unchanged.
		tstTime = String.valueOf(Long.parseLong(tstTime) / granu * granu);

		try {
			long src = CacheFiles.parseTime(srcTime);
			long tst = Long.parseLong(tstTime);

			src = src / granu * granu;
			tst = tst / granu * granu;

			// local file differs from the cached one
			localChanged = (src != tst);
		} catch (Exception e) {
			e.printStackTrace();
			localChanged = true;
		}

		// The first action is the local side and the second is the server side. serverChanged means the
		// server stamp moved and localChanged means the disk file moved; when both are true, both
		// sides report CHANGE.
		if (serverChanged && localChanged) {
			return new SyncResultItem(
					s,
					SyncAction.CHANGE,
					s.getLocalPath(),
					t,
					SyncAction.CHANGE,
					t.getPath());
		} else if (serverChanged && !localChanged) {
			return new SyncResultItem(
					s,
					SyncAction.NOT_CHANGE,
					s.getLocalPath(),
					t,
					SyncAction.CHANGE,
					t.getPath());
		} else if (!serverChanged && localChanged) {
			return new SyncResultItem(
					s,
					SyncAction.CHANGE,
					s.getLocalPath(),
					t,
					SyncAction.NOT_CHANGE,
					t.getPath());
		} else {
			return new SyncResultItem(
					s,
					SyncAction.NOT_CHANGE,
					s.getLocalPath(),
					t,
					SyncAction.NOT_CHANGE,
					t.getPath());
		}
	}

	/**
	 * Returns the item unchanged; no lookup is done.
	 */
	@Override
	public SyncResultItem findResult(SyncResultItem item) {
		return item;
	}

	/**
	 * Compares the locally stored list for the current login with a freshly downloaded server
	 * list.
	 */
	@Override
	public List diffTrees() throws SyncListException{
		SyncListSource source = getSyncContext().getSyncListData(getLoginInfo());
		SyncListSource target = fetchSyncList();

		return diffSyncLists(source, target);
	}

	/**
	 * Builds a flat result list in five phases. First it maps every file under the user dir by
	 * absolute path. It then matches each server entry against the local entries, and checks local
	 * entries that are absent on the server against the disk. Finally it reports any files still
	 * unmatched on disk as local additions. Each path accounted for is removed from the disk map
	 * along the way.
	 */
	public List diffSyncLists(SyncListSource s, SyncListSource t) {
		List result = new ArrayList();
		File root = getSyncContext().getUserDir(getLoginInfo());
		// removeAll further down acts on the list returned here, so source's entries are reduced
		// by the matched ones.
		List<SyncEntry> source = ((SyncListData) s).getIndex().getEntries();
		List<SyncEntry> target = ((SyncListData) t).getIndex().getEntries();

		// 1. make cached files list
		List files = getSyncContext().listFiles(root, root);
		// A TreeMap keeps the leftover files reported in step 5 in sorted path order.
		TreeMap<String, XFile> cache = new TreeMap<String, XFile>();

		for (int i = 0; i < files.size(); i++) {
			File _f = (File)files.get(i);

			String path = _f.getAbsolutePath();
			XFile f = new XFile(path);

			cache.put(f.getAbsolutePath(), f);
		}

		// 2. compare between synclist and server
		List removeTarget = new ArrayList();
		List toRemove = new ArrayList();
		for (SyncEntry tstEntry : target) {
			boolean found = false;
			String tstPath = tstEntry.getPath();

			for (SyncEntry srcEntry : source) {
				String srcPath = srcEntry.getPath();

				// An exact path match is compared in full; the matched local entry is queued for
				// removal so phase 3 does not see it again.
				if (tstPath.equals(srcPath)) {
					found = true;
					SyncResultItem item = compareEntries(srcEntry, tstEntry);

					result.add(item);
					
					// Only files still present and not judged locally removed are taken out of the
					// disk map, so they are not reported again as local additions.
					if (!item.getSourceAction().equals(SyncAction.REMOVE)) {						
						File f = new XFile(srcEntry.getLocalPath());
						if (f.exists()) {
							toRemove.add(f);
						}
					}

					removeTarget.add(srcEntry);
					break;
				} else if (tstPath.equalsIgnoreCase(srcPath)) {
					result.add(new SyncResultItem(null, SyncAction.NOT_EXISTS, null, tstEntry, SyncAction.ADD, tstEntry.getPath()));
					found = true;
					break;
				}
			}

			if (!found) {
				// need download ?
				File f = new XFile(getSyncContext().resolveLocalPath(getLoginInfo(), tstPath));

				// A server entry with no local list entry but a file already at its resolved path
				// is marked ADD on both sides. That file is also dropped from the disk map.
				if (f.exists()) {
					result.add(new SyncResultItem(null, SyncAction.ADD, f.getAbsolutePath(), tstEntry, SyncAction.ADD, tstEntry.getPath()));
					toRemove.add(f);
				} else {
					result.add(new SyncResultItem(null, SyncAction.NOT_EXISTS, null, tstEntry, SyncAction.ADD, tstEntry.getPath()));
				}
			}
		}

		// to minimize iteration of source entries, remove both equal entries
		source.removeAll(removeTarget);

		// create key to remove from cache
		for (int i = 0; i < toRemove.size(); i++) {
			File f = (File)toRemove.get(i);

			cache.remove(f.getAbsolutePath());
		}
		toRemove.clear();

		// 3. compare between cached list and server
		for (SyncEntry entry : source) {
			XFile f = new XFile(entry.getLocalPath());

			XFile cachedFile = cache.get(f.getAbsolutePath());
			
			if (cachedFile != null) {
				if (cachedFile.isDirectory()) {
					// if something exist on cache(disk) which is not matched with sync list, return item
					result.add(new SyncResultItem(entry, SyncAction.NOT_CHANGE, entry.getLocalPath(), null, SyncAction.REMOVE, null));
				} else {
					// Unlike compareEntries, a parse failure here is not caught and propagates out
					// of diffSyncLists.
					long srcTimestamp = CacheFiles.parseTime(((SyncListEntry) entry).getLocalModifiedTime());
					long tstTimestamp = f.lastModified();
					if (srcTimestamp / getTimeGranularity() * getTimeGranularity() != tstTimestamp / getTimeGranularity() * getTimeGranularity()) {
						result.add(new SyncResultItem(entry, SyncAction.CHANGE, entry.getLocalPath(), null, SyncAction.REMOVE, null));
					} else {
						result.add(new SyncResultItem(entry, SyncAction.NOT_CHANGE, entry.getLocalPath(), null, SyncAction.REMOVE, null));
					}
				}

				toRemove.add(f);
			} else {
				// need new download
				result.add(new SyncResultItem(entry, SyncAction.REMOVE, entry.getLocalPath(), null, SyncAction.REMOVE, null));
			}
		}

		// 4. Create key to remove from cache
		for (int i = 0; i < toRemove.size(); i++) {
			File f = (File)toRemove.get(i);

			cache.remove(f.getAbsolutePath());
		}

		// 5. report the rest of cached files as local additions
		for (File leftover : cache.values()) {
			// A file on disk that no list entry accounts for is added locally and absent on the
			// server.
			result.add(new SyncResultItem(null, SyncAction.ADD, leftover.getAbsolutePath(), null, SyncAction.NOT_EXISTS, null));
		}

		return result;
	}

	/**
	 * The manager's syncListeners list is passed as the job's blocked list, and the job runs
	 * synchronously on the shared download runner.
	 */
	public JobResult processDownload(LoginInfo loginInfo, SyncResultItem item) throws SyncInterruptedException {
		AbstractDownloadJob job = createDownloadJob(loginInfo, item, super.syncListeners);
		return downloadRunner.execute(job);
	}

	public JobResult processUpload(LoginInfo loginInfo, SyncResultItem item)
			throws SyncInterruptedException {

		// Same pattern as processDownload, but on the upload runner.
		AbstractUploadJob task = createUploadTask(loginInfo, item, super.syncListeners);
		return uploadRunner.execute(task);
	}

	@Override
	protected Uploader getUploadRunner() {
		return UploaderImpl.getInstance();
	}

	@Override
	protected Downloader getDownloadRunner() {
		return DownloaderImpl.getInstance();
	}

	/**
	 * A null login makes createDownloadJob use the stored login.
	 */
	@Override
	protected AbstractDownloadJob createDownloadTask(SyncResultItem item, List blocked) {
		return createDownloadJob(null, item, blocked);
	}

	/**
	 * Shared by the override and processDownload; only the latter can supply a login other than
	 * the stored one.
	 */
	protected AbstractDownloadJob createDownloadJob(LoginInfo loginInfo, SyncResultItem item, List blocked) {
		if (loginInfo == null) {
			loginInfo = super.loginInfo;
		}
		return new SmbDownloadJob(getSyncContext(), loginInfo, item, blocked);
	}

	@Override
	protected AbstractUploadJob createUploadTask(SyncResultItem item, List blocked) {
		return createUploadTask(null, item, blocked);
	}

	/**
	 * A null login is replaced by the stored one before the job is built.
	 */
	protected AbstractUploadJob createUploadTask(LoginInfo loginInfo, SyncResultItem item, List blocked) {
		if (loginInfo == null) {
			loginInfo = super.loginInfo;
		}

		return new UploadJob(getSyncContext(), loginInfo, item, blocked);
	}

	@Override
	protected FileOperator getCreateFolderRunner() {
		return FileOperatorImpl.getInstance();
	}

	@Override
	protected AbstractCreateFolderJob createFolderTask(final SyncResultItem item, String newFolderName) {
		return newFolderJob(null, item, newFolderName);
	}

	private AbstractCreateFolderJob newFolderJob(LoginInfo loginInfo, final SyncResultItem item, String newFolderName) {
		if (loginInfo == null) {
			loginInfo = super.loginInfo;
		}
		return new SmbCreateFolderJob(getSyncContext(), loginInfo, item, newFolderName);
	}

	@Override
	protected Deleter getDeleteRunner() {
		return null;
	}

	@Override
	protected AbstractDeleteJob createDeleteTask(SyncResultItem item) {
		return null;
	}

	/**
	 * After the server reports success, it works out the new folder's expected local path: under
	 * the user dir when item is null, otherwise under the item's path. It refetches the server
	 * list and finds the directory entry that maps to that path. It also asks the context to
	 * confirm, then finds the same directory in the local list. When both entries exist, their
	 * comparison is attached to the result as its counterpart.
	 */
	@Override
	protected OperationResult createFolder(LoginInfo loginInfo, final SyncResultItem item, String newFolderName) {
		OperationResult result = null;

		try {
			AbstractCreateFolderJob job = createFolderTask(item, newFolderName);
			OperationResult opresult = createFolderRunner.execute(job);

			if (opresult.getCode() == ResultCode.SUCCESS) {
				String dirpath = "";
				if (item == null) {
					dirpath = CacheFiles.getUserDir(loginInfo).getAbsolutePath();
				} else {
					dirpath = CacheFiles.getPath(loginInfo, item.getEntry().getPath());
				}
				String uniPath = new java.io.File(dirpath, newFolderName).getAbsolutePath();

				// A fresh server fetch is needed because the new folder only appears in a list
				// downloaded after the job has succeeded.
				SyncListIndex idx = fetchSyncList().getIndex();

				SyncEntry nosEntry = null;
				for (SyncEntry entry : (List<SyncEntry>) idx.getEntries()) {
					// match newly created directory
					// entry must be directory
					if (!entry.isDirectory()) {
						continue;
					}

					// cached entry should be calculated locally also
					String entryPath = CacheFiles.getPath(loginInfo, entry.getPath());

					if (uniPath.equals(entryPath)) {
						nosEntry = entry;
						break;
					}
				}

				SmbSyncContext op = (SmbSyncContext) getSyncContext();
				// A false answer ends the call early with a local-update failure, before the local
				// list is searched.
				if (!op.shouldCreateFolder(loginInfo, item, newFolderName, nosEntry)) {
					return new LocalInfoUpdateFailedResult(item, newFolderName);
				}

				SyncEntry local = null;
				for (SyncEntry entry : (List<SyncEntry>) ((SyncListData)op.getSyncListData(loginInfo)).getIndex().getEntries()) {
					// match newly created directory
					// entry must be directory
					if (!entry.isDirectory()) {
						continue;
					}

					// cached entry should be calculated locally also
					String entryPath = CacheFiles.getPath(loginInfo, entry.getPath());
					if (uniPath.equals(entryPath)) {
						local = entry;
						break;
					}
				}

				// something go wrong
				if (nosEntry == null || local == null) {
					System.err.println("[NosSyncManager].createForlderImpl() : must be not null");
					result = new LocalInfoUpdateFailedResult(item, newFolderName);
				} else {
					SyncResultItem syncResultItem = compareEntries(local, nosEntry);
					((CounterpartResult) opresult).setCounterpart(syncResultItem);

					result = opresult;
				}
			} else {
				result = opresult;
			}
		} catch (Exception e) {
			result = new ExceptionError(item, newFolderName, e);
		}

		return result;
	}

	@Override
	protected CopyMover getCopyMoveRunner() {
		return null;
	}

	@Override
	protected AbstractCopyMoveJob createMoveTask(SyncResultItem source,
			SyncResultItem target, boolean isCopy) {
		return null;
	}

	@Override
	protected Renamer getRenameRunner() {
		return null;
	}

	@Override
	protected AbstractRenameJob createRenameTask(SyncResultItem item,
			String newName) {
		return null;
	}

	@Override
	protected ItemChoiceResult deleteItem(LoginInfo loginInfo,
			SyncResultItem item) {
		return null;
	}

	@Override
	protected SyncResult copyItem(LoginInfo loginInfo, SyncResultItem source,
			SyncResultItem target, List skippedPath, boolean isCopy) {
		return null;
	}

	@Override
	protected RenameResult renameItem(LoginInfo loginInfo, SyncResultItem item,
			String newName, List childResults) {
		return null;
	}

	/**
	 * Each session receives this manager as well as the manager passed in.
	 */
	@Override
	public SyncTask createRemoveSession(AbstractSyncManager manager, List items, List results) {
		return new SmbRemoveSession(this, manager, items, results);
	}

	@Override
	public SyncTask createDownloadSession(AbstractSyncManager manager, List items, List results) {
		return new SmbDownloadSession(this, manager, items, results);
	}

	@Override
	public SyncTask createUploadSession(AbstractSyncManager manager, List items, List results) {
		return new SmbUploadSession(this, manager, items, results);
	}

	/**
	 * Delegates to fetchSyncListByPath, which downloads the same full list as fetchSyncList.
	 */
	@Override
	public SyncListSource getSyncList(String path) throws SyncListException {
		return fetchSyncListByPath(path);
	}

	@Override
	public SyncListSource getSyncList() throws SyncListException {
		return fetchSyncList();
	}
}
