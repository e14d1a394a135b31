/*
 * Copies one server entry from NOS to the local disk, or creates the matching local folder when
 * the entry is a directory, and reports the outcome as a JobResult status. The job first resolves
 * the target path, checks the path and the credentials, and builds an authenticated URL. It then
 * checks that the server file exists, is writable and is not locked before anything is written
 * locally. File content is streamed into a temp file while listeners get progress updates. Missing
 * parent folders are created next, and the temp file is swapped into place by renaming any old
 * file aside first. Interruption is rethrown as SyncInterruptedException, and socket errors other
 * than ConnectException invalidate the shared NOS session.
 */
package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.common.debug.DebugFlags;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.nos.NosAuthToken;
import com.tf.common.net.login.nos.NosLoginInfo2;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.common.util.NosPathUtil;
import com.tf.filemanager.sync.absclass.AbstractDownloadJob;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.SyncProgressListener;
import com.tf.filemanager.sync.impl.nos.NosPathHelper;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.NosSyncStatus;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.io.custom.provider.nos.NosFileObject;
import com.tf.io.custom.provider.nos.NosHttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * NOS Download File execute delegate
 */
public class NosDownloadJob extends AbstractDownloadJob {
	public NosDownloadJob(SyncContext context, LoginInfo loginInfo, SyncResultItem syncRecvItem, List listeners){
		super(context, loginInfo, syncRecvItem, listeners);
	}

	@Override
	public JobResult execute() throws SyncInterruptedException{
		try {
			String fromPath = context.getServerEntry().getPath();
			String toPath = null;
			if (context.getLocalEntry() == null) {
				// 새 파일.
				// Without a local entry, the target is the server path mirrored under the local root.
				toPath = NosPathHelper.resolveLocalPath(NosPathHelper.getLocalRootPath(loginInfo), fromPath);
			} else {
				// An existing local entry keeps its recorded local path, so a re-download
				// overwrites that file even if the server path has changed.
				toPath = context.getLocalEntry().getLocalPath();
			}

			if (fromPath == null) {
				// 파일 경로는 null이 될수 없다.
				return new JobResult(NosSyncStatus.SERVER_FILE_PATH_NOT_FOUND_ERROR);
			}

			if (toPath == null) {
				// toFilePath should be the downloaded file.
				return new JobResult(NosSyncStatus.LOCAL_FILE_PATH_NOT_FOUND_ERROR);
			}

			if(DebugFlags.ENABLED) {
				System.err.println("[NosDownloadJob] fromXFilePath : " + fromPath);
				System.err.println("[NosDownloadJob] toFilePath : " + toPath);
			}

			// Starts as the raw path, so if encoding fails below the URL is built from the
			// unencoded path instead of aborting the job.
			String fromPathEncode = fromPath;

			// 금지되어 있는 문자열이 금지되어 있다면, Job 종료!!
			if(!NosPathHelper.isValidPath(fromPathEncode)) {
				return new JobResult(NosSyncStatus.FILENAME_INVALID);
			}

			try {
				fromPathEncode = XFUtil.encodePath(fromPath);
			} catch (UnsupportedEncodingException e) {
				if(AbstractSyncManager.DEBUG) {
					System.err.println("[NosDownloadJob] download() : can't path encode. use realPath");
					e.printStackTrace();
				}
			}

			// check login info
			if (loginInfo == null) {
				return new JobResult(NosSyncStatus.AUTH_USERNAME_NOT_FOUND_ERROR);
			}
			String userName = loginInfo.getUserName();
			// The cast assumes NOS login info; any other LoginInfo throws ClassCastException,
			// which the outer catch turns into an ERROR result.
			NosAuthToken authToken = ((NosLoginInfo2)loginInfo).getAuthToken();
			String password = null;
			if (authToken != null) {
				password = authToken.getPassword();
			}

			if (userName == null) {
				return new JobResult(NosSyncStatus.AUTH_USERNAME_NOT_FOUND_ERROR);
			}

			if (password == null) {
				return new JobResult(NosSyncStatus.AUTH_PASSWORD_NOT_FOUND_ERROR);
			}

			NosFileObject requestFile = null;
			String fileUrl = "";

			try {
				fileUrl = NosPathUtil.buildUrl(fromPathEncode, userName, password);

				// Directory URLs are given a trailing slash before the NosFileObject is built, so
				// the object is created for the folder form of the path.
				if(context.getServerEntry().isDirectory()){
					if(!fileUrl.endsWith("/")){
						fileUrl += "/";
					}
				}
				requestFile = new NosFileObject(fileUrl);

			} catch (SocketException se) {
				if(DebugFlags.ENABLED) {
					se.printStackTrace();
				}
				if(se instanceof ConnectException) {
					return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);

				}else {
					NosSessionManager.invalidateSession();
					return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
				}

			} catch (IOException e) {
				if(DebugFlags.ENABLED) {
					e.printStackTrace();
					System.err.println("[NosDownloadJob] can't create NosFileObject : " + fileUrl);
				}
				return new JobResult(NosSyncStatus.ERROR, e);
			}

			// 다운로드 할수 있는 파일확장자 인지 검사
			XFile nosFile = new XFile(requestFile);
			boolean isInvalidExt = FileCheckUtil.isInvalidExtension(nosFile);
			if (isInvalidExt) {
				return new JobResult(NosSyncStatus.FILEEXT_INVALID);
			}

			// The existence, write-permission and lock checks all run before any local change, so
			// a failing check leaves the disk untouched.
			if(!requestFile.exists()) {
				if(DebugFlags.ENABLED) {
					System.err.println("[NosDownloadJob] could not find server file : " + requestFile.getAbsolutePath());
				}
				return new JobResult(NosSyncStatus.SERVER_FILE_NOT_FOUND);
			}

			if(!requestFile.canWrite()) {
				if(DebugFlags.ENABLED) {
					System.err.println("[NosDownloadJob] no have write permission : " + requestFile.getAbsolutePath());
				}
				return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
			}

			if(XFUtil.hasLock(requestFile)) {
				if(DebugFlags.ENABLED) {
					System.err.println("[NosDownloadJob] TFO has Lock. : " + requestFile.getAbsolutePath());
				}
				return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
			}

			// if source file is directory, make new directory to webtop.
			if(requestFile.isDirectory()) {
				if(DebugFlags.ENABLED) {
					System.err.println("[NosDownloadJob] isDirectory=true : " + requestFile.getAbsolutePath());
				}

				File toFile = new File(toPath);
				File parentFile = toFile.getParentFile();
				// mkdir creates only one level, so this succeeds only when the grandparent already
				// exists; otherwise the job returns LOCAL_CANT_CREATE_FOLDER.
				if(!parentFile.exists()) {
					boolean isMkDir = parentFile.mkdir();

					// parentFile을 만들지 못했다면, 작업 불가능
					if(!isMkDir) {
						if(DebugFlags.ENABLED) {
							System.err.println("[NosDownloadJob] can't create webtop folder : " + parentFile.getAbsolutePath());
						}
						return new JobResult(NosSyncStatus.LOCAL_CANT_CREATE_FOLDER);
					}
				}

				// 파일이 존재한다면 이미 성공
				if(toFile.exists()) {
					if(DebugFlags.ENABLED) {
						System.err.println("[NosDownloadJob] isExists=true : " + toFile.getAbsolutePath());
					}
					return new JobResult(NosSyncStatus.SUCCESS);
				}

				boolean isSuccess = toFile.mkdir();
				if(DebugFlags.ENABLED) {
					System.err.println("[NosDownloadJob] toFile.mkDir=" + isSuccess + ", " + toFile.getAbsolutePath());
				}
				if(isSuccess) {
					return new JobResult(NosSyncStatus.SUCCESS);
				} else {
					return new JobResult(NosSyncStatus.LOCAL_CANT_CREATE_FOLDER);
				}

				// end of folder synchronize
			}

			// File Download
			long fileSize = requestFile.length();
			// Running byte count used to derive the percentage; it is an int, while fileSize comes
			// back as a long.
			int readAlready = 0;
			InputStream inputStream = null;
			File realFile = null;
			FileOutputStream tempOut = null;
			try {
				// copy NOS file to local device
				inputStream = requestFile.getInputStream();

				// create local temp file
				realFile = File.createTempFile("TFSYNC_TEMP_", String.valueOf(System.currentTimeMillis()));

				if(DebugFlags.ENABLED) {
					System.err.println("[NosDownloadJob] create local temp cache File : " + realFile.getAbsolutePath());
				}

				tempOut = new FileOutputStream(realFile);
				// Registers a delete at JVM exit as a backstop; the normal paths below delete the
				// temp file explicitly.
				realFile.deleteOnExit();
				int readForNotify = 0;
				int oldPercent = 0;
				byte[] buffer = new byte[4096];
				int readLen;
				while ((readLen = inputStream.read(buffer)) != -1) {
					// Cancel Processing
					if (Thread.currentThread().isInterrupted()) {
						inputStream.close();
						tempOut.close();

						if(DebugFlags.ENABLED) {
							System.err.println("Thread Interrupted -- NosUploadJob : " + requestFile.getAbsolutePath());
						}
						// 100 percent notify
						notifyProgress(100);
						throw new SyncInterruptedException("Thread Interrupted -- NosUploadJob");
					}
					tempOut.write(buffer, 0, readLen);
					readAlready = readAlready + readLen;

					// For example, with fileSize 10000 the reads give 4096 → 40, 8192 → 81 and
					// 10000 → 100, and a listener call happens only when the value differs from
					// the last one.
					int percent = (int)((double)readAlready/fileSize * 100);
					if (oldPercent == percent) {
						oldPercent = percent;
						continue;
					}
					notifyProgress(percent);
					oldPercent = percent;
				}

			} catch(SyncInterruptedException ie) {
				// delete temp file
				if(realFile!= null && realFile.exists()) {
					// Each catch branch deletes the temp file before reporting, so failed
					// downloads do not leave files behind in the temp directory.
					realFile.delete();
				}
				throw ie;

			} catch (SocketException se) {
				// delete temp file
				if(realFile!= null && realFile.exists()) {
					realFile.delete();
				}

				if(DebugFlags.ENABLED) {
					se.printStackTrace();
				}
				if(se instanceof ConnectException) {
					return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);

				}else {
					NosSessionManager.invalidateSession();
					return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
				}

			} catch (IOException e) {
				// delete temp file
				if(realFile!= null && realFile.exists()) {
					realFile.delete();
				}

				if(DebugFlags.ENABLED) {
					e.printStackTrace();
				}
				// Only an HTTP 401 invalidates the session, so the next job logs in again; other
				// HTTP errors keep the session.
				boolean is401 = (e instanceof NosHttpException && ((NosHttpException)e).getStatusCode()==401);
				if(is401) {
					NosSessionManager.invalidateSession();
				}
				return new JobResult(NosSyncStatus.ERROR, e);

			} catch (Exception e) {
				// delete temp file
				if(realFile!= null && realFile.exists()) {
					realFile.delete();
				}

				if(DebugFlags.ENABLED) {
					e.printStackTrace();
				}
				return new JobResult(NosSyncStatus.ERROR, e);

			} finally {
				// Runs on every path, including success, so both streams are closed before the
				// temp file is copied below.
				if(inputStream!= null) {
					inputStream.close();
				}

				if(tempOut != null) {
					tempOut.close();
				}
			}

			// ---------------------------------------------------------------------
			// make file parent directory
			//
			File destFile = new File(toPath);
			File parentFile = destFile.getParentFile();
			Stack stack = new Stack();
			// Walks upward and collects missing ancestors. For example, for /a/b/c/f.txt with only
			// /a present, the stack gets /a/b/c and then /a/b; popping creates /a/b first, which
			// the single-level mkdir requires.
			while(!parentFile.exists()) {
				stack.add(parentFile);
				parentFile = parentFile.getParentFile();
			}
			while (stack.size() != 0) {
				File destFolder = (File)stack.pop();
				boolean isSuc = destFolder.mkdir();
				if(!isSuc) {
					if(AbstractSyncManager.DEBUG) {
						System.err.println("[NosDownloadJob] make Folder faild : " + destFolder.getAbsolutePath());
					}
					return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
				}
			}

			// ---------------------------------------------------------------------
			// replace file local disk cached to destination file
			//
			// replace process
			// (1) rename destination file to temporary name
			// (2) rename localDiskCached file to destination file
			// (3) delete ORIGINAL_Destination_file_name (that's temporary file)

			File replaceDestFile = new File(toPath);
			// The backup name adds a millisecond timestamp so it does not collide with the file
			// being replaced.
			File renameDestTempName = new File(replaceDestFile.getParentFile(), replaceDestFile.getName() + "_TFSYNC_ORI_" + String.valueOf(System.currentTimeMillis()));

			boolean isRename = false;
			if(replaceDestFile.exists()) {
				isRename = replaceDestFile.renameTo(renameDestTempName);
				if(isRename == false) {
					return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
				}
			}

			boolean isRealCopy = XFUtil.copyFile(realFile, destFile);
			if(isRealCopy == false) {
				// If the copy fails, the original file is renamed back, so the destination keeps
				// its previous content.
				if(isRename == true) {
					renameDestTempName.renameTo(replaceDestFile);
				}
				return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
			}

			// delete destination TEMP file
			renameDestTempName.delete();

			// delete local TEMP file
			realFile.delete();

			// 100 percent notify
			notifyProgress(100);
			return new JobResult(NosSyncStatus.SUCCESS);

		} catch(SyncInterruptedException ie){
			throw ie;
		} catch (Exception e) {
			return new JobResult(NosSyncStatus.ERROR, e);
		}
	}
	/**
	 * Progress notification
	 * @param percent
	 */
	private void notifyProgress(int percent) {
		for(Iterator iter = listeners.iterator(); iter.hasNext();) {
			SyncProgressListener item = (SyncProgressListener)iter.next();
			item.onProgress(percent);
		}
	}

}
