/*
 * Uploads one local file or folder to its SMB server path and reports the outcome as a JobResult
 * status; only interruption escapes, as SyncInterruptedException. execute resolves both paths from
 * the result item, then runs checks in a fixed order: local existence, name and extension rules,
 * login, local locks, size limit, and, for an existing server file, writability and a server lock.
 * Folders are accepted or created without copying. Files stream in 4 KB chunks with percent
 * progress sent to the listeners, and the copy-phase handlers release the server lock this job
 * took.
 */
package com.tf.filemanager.sync.impl.smb.updownloader;

import com.tf.common.debug.DebugFlags;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbLoginInfo;
import com.tf.common.net.login.smb.SmbLoginManager;
import com.tf.common.util.NosPathUtil;
import com.tf.filemanager.sync.absclass.AbstractUploadJob;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.SyncProgressListener;
import com.tf.filemanager.sync.impl.smb.CacheFiles;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.NosSyncStatus;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.io.custom.InterruptedTransferException;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.smb.cph.smb.SmbConnection;
import com.tf.smb.cph.smb.SmbFileObject;
import com.tf.smb.cph.smb.SmbResponseException;
import com.tf.webtop.premium.cph.smblocalcache.SmblocalcacheFileObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

/**
 * PC에서 NoS로 업로드 하는 잡
 * 
 */
public class UploadJob extends AbstractUploadJob {
	
	/**
	 * Declares no state; execute reads resultItem, loginInfo and progressListeners, which this
	 * class does not declare itself.
	 */
	public UploadJob(SyncContext nosSyncContext, LoginInfo nosHandler, SyncResultItem nosSyncResultItem, List progressListener) {
		super(nosSyncContext, nosHandler, nosSyncResultItem, progressListener);
	}
	
	/**
	 * Failures become NosSyncStatus values rather than exceptions: the outer handlers turn any
	 * stray exception into ERROR with the exception attached, and SyncInterruptedException is
	 * rethrown so the caller sees a cancel.
	 */
	@Override
	public JobResult execute() throws SyncInterruptedException {

		try {
			String localPath;
			String serverPath;
			SyncEntry source = resultItem.getSource();
			SyncEntry target = resultItem.getTarget();

			// The source entry's local path wins; otherwise the item's own local path is used, and
			// null stops with LOCAL_FILE_PATH_NOT_FOUND_ERROR.
			if (source == null) {
				localPath = resultItem.getLocalPath();
			}
			else {
				localPath = source.getLocalPath();
			}
			
			if (localPath == null) {
				return new JobResult(NosSyncStatus.LOCAL_FILE_PATH_NOT_FOUND_ERROR);
			}
			
			// Server path order: target entry, then the item's server path, then, only if that is
			// null or empty, one derived from the local path by CacheFiles.toServerPath.
			if (target == null) {
				serverPath = resultItem.getServerPath();
				if (serverPath == null || serverPath.equals("")) {
					serverPath = CacheFiles.toServerPath(getSyncContext(), loginInfo, localPath);
				}
			}
			else {
				serverPath = target.getServerPath();
			}

			if(serverPath == null || serverPath.equals("")) {
				return new JobResult(NosSyncStatus.SERVER_FILE_PATH_NOT_FOUND_ERROR);
			}
			File localCache = new File(localPath); // 이동할 로컬 파일

			// local에 파일이 있는지 확인.
			if(!localCache.exists()) {
				return new JobResult(NosSyncStatus.LOCAL_CACHE_FILE_NOT_FOUND);
			}
			
			XFile localFile = new XFile(localPath);
			
			// Name is checked before extension, so a file failing both reports FILENAME_INVALID.
			boolean isValid = !SmbCreateFolderJob.isInvalidFileName(localFile);
			if (! isValid) {
				return new JobResult(NosSyncStatus.FILENAME_INVALID);
			}
			
			isValid = !SmbCreateFolderJob.isInvalidFileExt(localFile);
			if (!isValid) {
				return new JobResult(NosSyncStatus.FILEEXT_INVALID);
			}
			
			// Checked after the local checks, so a missing file is reported before a missing
			// login; loginInfo is later cast to SmbLoginInfo.
			if (loginInfo == null) {
				return new JobResult(NosSyncStatus.AUTH_USERNAME_NOT_FOUND_ERROR);
			}
			
			LocalFileObject tempLocalFile = new LocalFileObject(localCache);
			boolean isFileLocked = XFUtil.isLocked(tempLocalFile); // 로컬 파일이 참조 중인가 ?
			
			if (isFileLocked) {
				return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
			}
			
            // A lock on the file itself or on the protocol path mapped from its local cache path
            // gives LOCAL_FILE_LOCKED.
            if (XFUtil.isPathLocked(SmblocalcacheFileObject.getProtocolPathFromLocalCachePath(tempLocalFile.getAbsolutePath()))) {
                return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
            }
			
			XFile localInXFile = new XFile(tempLocalFile);
			SmbConnection nosCon = ((SmbLoginInfo)loginInfo).getConnection();
			String xFilePath = NosPathUtil.toXFilePath(serverPath, null, null);
			SmbFileObject nosFile = null;
			// Set only once this job wins the server-file lock; cleanup paths test it before
			// unlocking. isExist records whether the server file existed before the upload.
			boolean lockedByNosInitial = false;
			boolean isExist;
			try {
				nosFile = new SmbFileObject(xFilePath, nosCon);
				XFile nosXFile = new XFile(nosFile);
				isExist = nosXFile.exists();
				// A directory is never copied: an existing server folder is SUCCESS, otherwise
				// mkdir decides SUCCESS or SERVER_CANT_CREATE_FOLDER, so folders skip the lock
				// probe and size limit.
				if(tempLocalFile.isDirectory()) {
					if(isExist) {
						return new JobResult(NosSyncStatus.SUCCESS);
					}
					else {
						if(nosXFile.mkdir()) {
							return new JobResult(NosSyncStatus.SUCCESS);
						}
						else {
							return new JobResult(NosSyncStatus.SERVER_CANT_CREATE_FOLDER);
						}
					}
				}
				
				// The local lock is taken and released at once, proving only that nobody holds it
				// now; it is not held during the copy.
				boolean isLock = XFUtil.tryLock(null, localInXFile);
				if(! isLock) {
					if(DebugFlags.enabled) {
						System.err.println("[NosUploadJob] can not get a lock - "+ tempLocalFile.getAbsolutePath());
					}
					return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
				}
				XFUtil.unlock(null, localInXFile, true, true);
				
				// Strict comparison: with a limit of 1000, a 1000-byte file passes and a 1001-byte
				// file returns FILE_TOO_LARGE before the server is written.
				int smbMaxSize = SmbCreateFolderJob.getMaxFileSize();
				if(tempLocalFile.length() > smbMaxSize) {
					return new JobResult(NosSyncStatus.FILE_TOO_LARGE);
				}
				
				boolean writable = true;
				if(isExist) {
					if(nosFile instanceof SmbFileObject) {
						if(! nosFile.canWrite()) {
							writable = false;
						}
						else {
							if(XFUtil.isLocked(nosFile)) {
								writable = false;
							}
						}
					}
					else {
						// XXX: exception가 발생시켜야 하는데 좀 이상하다
						if(! nosFile.canWrite()) {
							writable = false;
						}
					}
					
					if(! writable) {
						return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
					}
					// Takes the server lock for the upload. ConnectException is tested first
					// because it is a SocketException; other socket errors reset the SMB login,
					// and any other IOException here counts as SERVER_FILE_LOCKED.
					if(nosFile instanceof SmbFileObject && nosFile.exists()) {
						boolean lock = false;
						try {
							lock = XFUtil.tryLock(null, nosXFile);
							lockedByNosInitial = lock;
							if(! lock) {
								return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
							}
						}
						catch (SocketException e) {
							if(e instanceof ConnectException) {
								return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);
							}
							else {
								// xfile의 io exception으로 안잡히고 여기서 잡힌다
								SmbLoginManager.resetLogin();
								return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
							}
						}
						catch (IOException e) {
							return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
						}
					}
				}
				
			}
			catch (SocketException e2) {
				if(e2 instanceof ConnectException) {
					return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);
				}
				else {
					// xfile의 io exception으로 안잡히고 여기서 잡힌다
					SmbLoginManager.resetLogin();
					return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
				}
			}
			catch (IOException e2) {
				try {
					boolean isAuthFailure = e2 instanceof SmbResponseException && ((SmbResponseException) e2).getStatusCode() == 401;
					if (isAuthFailure) {
						SmbLoginManager.resetLogin();
					}
					if(nosFile != null && lockedByNosInitial) {
						XFile nosXFile = new XFile(nosFile);
						XFUtil.unlock(null, nosXFile, true, true);
					}
				} catch (IOException e3) {
					// XXX : 체크 예외를 처리하지 못한다 , 현재 예외가 잘못된 부분으로 나오고 있다
					  e3.printStackTrace();
				}
				return new JobResult(NosSyncStatus.ERROR, e2);
			}
			catch (Exception e2) {
				return new JobResult(NosSyncStatus.ERROR, e2); // XXX : 명확히 처리가 안된다
			}
			
			long totalReadBytes = localCache.length();
			OutputStream os = null;
			InputStream is = null;
			
			try {
				FileInputStream reader = new FileInputStream(localCache);
				is = new BufferedInputStream(reader);
				XFile nosXFile = new XFile(nosFile);
				
				// percentage is bytes written over file length, times 100, truncated; listeners
				// hear only changes, and ONE_PERCENT holds the last value. A 10,000-byte file in
				// 4096-byte chunks gives 40, 81, then 100.
				int ONE_FILE_PERCENT = 100;
				int percentage = 0;
				int ONE_PERCENT = 0;
				int totalWriteBytes = 0;
				int readCount = 0;
				
				int chunk = 4 * 1024;
				byte[] buffer = new byte[chunk];
				while ((readCount = is.read(buffer)) != -1) {
					
					 // Checked before each chunk is written; after the unlock here, the
					 // SyncInterruptedException handler below tries the same unlock again before
					 // rethrowing.
					 if (Thread.currentThread().isInterrupted()) {
						is.close();
			            if (os != null) {
							os.close();
			            }
						if(DebugFlags.enabled) {
	            			System.err.println("Thread Interrupted -- SmbUploadJob : "+ nosXFile.getAbsolutePath());
						}
						notifyProgress(ONE_FILE_PERCENT);
						
						if(lockedByNosInitial) {
							try {
								XFUtil.unlock(null, nosXFile, true, true);
							} catch (IOException e) {
								if(DebugFlags.enabled) {
									e.printStackTrace();
								}
							}
						}
						throw new SyncInterruptedException("Thread Interrupted -- SmbUploadJob");
					 }
					
					// Opened lazily, so an interrupt on the first chunk never opens the server
					// stream.
					if (os == null) {
						os = nosFile.getOutputStream();
					}
					
					os.write(buffer, 0, readCount);

                    // progress 처리 부분
                    totalWriteBytes += readCount;
                    double currentPercentage = (double) totalWriteBytes / (double) totalReadBytes;
                    percentage = (int) (currentPercentage * (double) ONE_FILE_PERCENT);
                    if(ONE_PERCENT != percentage) {
                    	notifyProgress(percentage);
                    }
                    ONE_PERCENT = percentage;
				}
				is.close();
				// An empty local file never enters the loop; the server output stream is still
				// opened and closed for it.
				if (os == null) {
					os = nosFile.getOutputStream();
				}
				os.close();
			 }
			 catch (SyncInterruptedException e) {
				 try {
						if(nosFile != null && lockedByNosInitial) {
							XFile nosXFile = new XFile(nosFile);
							XFUtil.unlock(null, nosXFile, true, true);
						}
					} catch (IOException e3) {
						if(DebugFlags.enabled) {
							e3.printStackTrace();
						}
					}
					throw e;
			 }
			 catch (SocketException e) {
				try {
					if(lockedByNosInitial) {
						XFUtil.unlock(null, new XFile(nosFile), true, true);
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				if(e instanceof ConnectException) {
					return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);
				}
				else {
					// NosException : Operation timed out 이런 에러는 SocketException이 맞다
					SmbLoginManager.resetLogin();
					return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);								
				}
			 }
			 catch (InterruptedTransferException e) {
				 try {
					 if(lockedByNosInitial) {
						 XFUtil.unlock(null, new XFile(nosFile), true, true);
					 }
				 } catch (IOException e2) {
					 e2.printStackTrace();
				 }
				 SyncInterruptedException ie = new SyncInterruptedException("Thread Interrupted - at uploading");
				 ie.initCause(e);
				 throw ie;
			 }
			 catch (IOException e){
				boolean isAuthFailure = e instanceof SmbResponseException && ((SmbResponseException) e).getStatusCode() == 401;
			    if(isAuthFailure) {
			    	SmbLoginManager.resetLogin();
			    }
			    if(DebugFlags.enabled) {
					e.printStackTrace();
			   	}
			    try {
					if(nosFile != null && lockedByNosInitial) {
						XFile nosXFile = new XFile(nosFile);
						XFUtil.unlock(null, nosXFile, true, true);
					}
				} catch (IOException e2) {
					// XXX : 체크 예외를 처리하지 못한다
					  e2.printStackTrace();
				}
				return new JobResult(NosSyncStatus.ERROR, e);
			}
			finally {
				// Both streams are closed on every exit; a second close does nothing.
				try {
					if (is != null) is.close();
					if (os != null) os.close();
				} catch (IOException e) {
				}
			}
			
			// After a successful copy, a lock this job held is released; for a file that did not
			// exist before, a lock is first tried on the new file and then released.
			if(lockedByNosInitial || ! isExist) {
				try {
					XFile nosXFile = new XFile(nosFile);
					if(! isExist) {
						// 파일이 없었는데 락이 되었다면 업로드 되었을 확률이 크다?
						XFUtil.tryLock(null, nosXFile);
					}
					XFUtil.unlock(null, nosXFile, true, true);
				} catch (IOException e) {
					// XXX : 체크 예외를 처리하지 못한다 ... 문제 있다
					  e.printStackTrace();
				}
			}
			
			// Sent unconditionally, so for a non-empty file listeners normally get 100 twice.
			notifyProgress(100);
			return new JobResult(NosSyncStatus.SUCCESS);
		}
			catch (SyncInterruptedException e) {
				throw e;
		}
		catch (Exception e) {
			return new JobResult(NosSyncStatus.ERROR, e);
		}
	}
	
	/**
	 * Calls onProgress on each listener in list order on the current thread; a listener throwing a
	 * RuntimeException stops the loop and execute reports ERROR.
	 */
	private void notifyProgress(int precent) {
		for(SyncProgressListener listener : (List<SyncProgressListener>) progressListeners) {
			listener.onProgress(precent);
		}
	}
	
	
}
