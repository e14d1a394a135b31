/*
 * Uploads one local file or folder to a NOS server path and reports the outcome as a JobResult
 * status; most failures return a status rather than throw, and interruption surfaces as
 * SyncInterruptedException. The job resolves the local and server paths, then checks the file
 * name, local existence, blocked extension, credentials and local locks before building the server
 * object from the path, user name and token. A folder only needs an existence check or a mkdir. A
 * file passes a local lock probe and a size limit, then gets its missing parent folders created,
 * or, if it already exists, gets its server lock taken. It is then streamed in chunks with
 * percentage progress sent to the listeners. The need_unLock flag is shared by every later exit so
 * that any server lock taken is released again.
 */
package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.common.debug.DebugFlags;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.nos.NosAuthToken;
import com.tf.common.net.login.nos.NosLoginInfo2;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.common.util.NosPathUtil;
import com.tf.filemanager.sync.absclass.AbstractUploadJob;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.absclass.SyncInterruptedException;
import com.tf.filemanager.sync.iface.SyncProgressListener;
import com.tf.filemanager.sync.impl.nos.NosPathHelper;
import com.tf.filemanager.sync.result.JobResult;
import com.tf.filemanager.sync.result.NosSyncStatus;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.io.custom.TransferInterruptedException;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.io.custom.provider.nos.NosFileObject;
import com.tf.io.custom.provider.nos.NosHttpException;
import com.tf.webtop.premium.cph.noslocalcache.NoslocalcacheFileObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Class handling the actual upload of a file
 */
public class UploadJob extends AbstractUploadJob {

    /**
     * Passes everything to the superclass; every element of listeners must be a
     * SyncProgressListener, because notifyProgress casts each one.
     */
    public UploadJob(SyncContext context, LoginInfo loginInfo, SyncResultItem resultItem, List listeners) {
        super(context, loginInfo, resultItem, listeners);
    }

    /**
     * Runs the whole upload on the calling thread. The outer try turns any unexpected exception
     * into an ERROR result, while SyncInterruptedException is rethrown to the caller.
     */
    @Override
    public JobResult upload() throws SyncInterruptedException {
        try {
            // 0. Set Input
            SyncEntry localEntry = this.context.getLocalEntry();
            // A non-null server entry means the server already knows this file, and its file name
            // is used as the target path.
            SyncEntry serverEntry = this.context.getServerEntry();

            // 1. Validate Input
            String localFilePath = localEntry == null ? this.context.getLocalPath() : localEntry.getLocalPath();
            // The local path comes from the local entry when there is one, otherwise from the
            // context; a null path stops the job at once.
            if (localFilePath == null) {
                return new JobResult(NosSyncStatus.LOCAL_FILE_PATH_NOT_FOUND_ERROR);
            }

            // The server path is resolved in this order: the server entry's file name, then the
            // context's server path, then a path derived from the login and the local path when
            // the context path is null or empty.
            String serverFilePath = "";
            if (serverEntry == null) {
                serverFilePath = this.context.getServerPath();
                if (serverFilePath == null || serverFilePath.equals("")) {
                    serverFilePath = NosPathHelper.toServerPath(this.loginInfo, localFilePath);
                }
                // new File handling
            } else {
                serverFilePath = serverEntry.getFileName();
            }

            // Both null and the empty string count as missing here, whichever branch produced the
            // path.
            if (serverFilePath == null || serverFilePath.equals("")) {
                return new JobResult(NosSyncStatus.SERVER_FILE_PATH_NOT_FOUND_ERROR);
            }

            // 유효한 파일명 아니면 파일업로드하지 않음.
            if (!NosPathHelper.isValidFileName(serverFilePath)) {
                return new JobResult(NosSyncStatus.FILENAME_INVALID);
            }

            // The local file must exist on disk; a missing local cache file is reported with its
            // own status.
            File localFile = new File(localFilePath);
            if (!localFile.exists()) {
                return new JobResult(NosSyncStatus.LOCAL_CACHE_FILE_NOT_FOUND);
            }

            // The extension check runs on an XFile built from the same local path.
            XFile testFile = new XFile(localFilePath);
            if (FileCheckUtil.isBlockedExtension(testFile)) {
                return new JobResult(NosSyncStatus.FILEEXT_INVALID);
            }

        	// A null login is reported with the same status as a missing user name.
        	if (this.loginInfo == null) {
                return new JobResult(NosSyncStatus.AUTH_USERNAME_NOT_FOUND_ERROR);
            }
        	String username = this.loginInfo.getUserName();
        	// The cast requires a NosLoginInfo2; any other LoginInfo type throws
        	// ClassCastException, which the outer catch reports as ERROR.
        	NosAuthToken authToken = ((NosLoginInfo2)this.loginInfo).getAuthToken();
        	String authToken_str = null;
        	if (authToken != null) {
        		authToken_str = authToken.getToken();
        	}
        	// The user name is checked before the token, so when both are missing the result is
        	// AUTH_USERNAME_NOT_FOUND_ERROR.
        	if (username == null) {
                return new JobResult(NosSyncStatus.AUTH_USERNAME_NOT_FOUND_ERROR);
            } else if (authToken_str == null) {
                return new JobResult(NosSyncStatus.AUTH_PASSWORD_NOT_FOUND_ERROR);
            }



            LocalFileObject localFileObject = new LocalFileObject(localFile);

            // local cache 가 lock 이 걸렸는지 확인.
            if (XFUtil.isLocked(localFileObject)) {
                 // Two local lock checks run in turn: the first on the cache file object itself,
                 // then one on the noslocalcache protocol path that maps to the same file.
                 if (DebugFlags.enabled) {
                     System.err.println("[NosUploadJob] local File is Locked. TFO has lock. - " + localFileObject.getAbsolutePath());
                 }
                 return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
            }

            // Converts the absolute local cache path into its protocol path so that locks held
            // through that provider are also detected.
            String noslocalcacheFilePathStr = NoslocalcacheFileObject.getProtocolPathFromLocalCachePath(localFileObject.getAbsolutePath());
            if(XFUtil.isLockedPath(noslocalcacheFilePathStr)) {
                if (DebugFlags.enabled) {
                    System.err.println("[NosUploadJob] LocalCacheFile is Locked. - " + noslocalcacheFilePathStr);
                }
                return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
            }

            XFile xFile = new XFile(localFileObject);

            // The server object's path carries the server path together with the user name and
            // token, so every later server call uses these credentials.
            String noslocalcacheFilePathStr_wrapper = NosPathUtil.buildPath(serverFilePath, username, authToken_str);

            // These three variables are declared outside the try because the streaming phase and
            // the final lock step read them after the preparation block ends.
            NosFileObject serverFileObject = null;
            // Becomes true only after a server lock is actually taken; every later error path and
            // the final step release the lock only when it is set.
            boolean need_unLock = false;
            boolean isExists = false;

            try {
                 if (localFileObject.isDirectory()) {
                     // A trailing slash is added for directories so that the server object refers
                     // to a folder path.
                     noslocalcacheFilePathStr_wrapper = noslocalcacheFilePathStr_wrapper.endsWith("/") ? noslocalcacheFilePathStr_wrapper : noslocalcacheFilePathStr_wrapper + "/";
                 }
                 serverFileObject = new NosFileObject(noslocalcacheFilePathStr_wrapper);
                 XFile serverXFile = new XFile(serverFileObject);
                 // isExists is read once here and never refreshed. It decides between creating
                 // parents and locking the existing file, and it also drives the final lock step.
                 isExists = serverXFile.exists();

                if (localFileObject.isDirectory()) {
                  if (DebugFlags.enabled) {
                      System.err.println("[NosUploadJob] UploadFile. isDiretory=true, " + localFileObject.getAbsolutePath());
                  }
                  // A folder upload ends in this branch with SUCCESS or SERVER_CANT_CREATE_FOLDER.
                  // It never streams data or takes a lock.
                  if (isExists) {
                    if (DebugFlags.enabled) {
                        System.err.println("[NosUploadJob] UploadFile. isDiretory=true, isExists=true, " + localFileObject.getAbsolutePath());
                    }
                    return new JobResult(NosSyncStatus.SUCCESS);
                  } else {
                    if (serverXFile.mkdir()) {
                      if (DebugFlags.enabled) {
                          System.err.println("[NosUploadJob] UploadFile. isDiretory=true, makeDir=true, " + localFileObject.getAbsolutePath());
                      }
                      return new JobResult(NosSyncStatus.SUCCESS);
                    } else {
                      if (DebugFlags.enabled) {
                          System.err.println("[NosUploadJob] UploadFile. isDiretory=true, makeDir=false, can't create server folder " + localFileObject.getAbsolutePath());
                      }
                      return new JobResult(NosSyncStatus.SERVER_CANT_CREATE_FOLDER);
                    }
                  }
                }
                // folder 업로드의 경우 관계없으므로 위 루틴으로 빠지면 return.

                // local에서 정상적으로 lock이 걸리는 상황이 아니면 업로드 하면 안됨.
                if (!XFUtil.lock(null, xFile)) {
                   // The local file must be lockable; the lock is only a probe and is released
                   // straight away, so no local lock is held during streaming.
                   if (DebugFlags.enabled) {
                       System.err.println("[NosUploadJob] can not get a lock - " + localFileObject.getAbsolutePath());
                   }
                   return new JobResult(NosSyncStatus.LOCAL_FILE_LOCKED);
                }
                XFUtil.unlock(null, xFile, true, true);

               // The maximum size is an int compared against the long length. For a limit of 100,
               // a 100-byte file passes and a 101-byte file returns FILE_TOO_LARGE.
               int availFileSize = FileCheckUtil.getMaxFileSize();
               long fileSizeOfLocal = localFileObject.length();
               if (fileSizeOfLocal > availFileSize) {
                   return new JobResult(NosSyncStatus.FILE_TOO_LARGE);
               }

               if (!isExists) { // 서버에 파일이 없으면 없는 상위 폴더부터 생성함.
                 // Walks upward from the target and stacks each missing ancestor folder, stopping
                 // at the first one that exists. For "/a/b/c.txt" with "/a/" present, "/a/b/" is
                 // pushed and "/a/" stops the walk.
                 Stack folderLists = new Stack();
                 NosFileObject childFolder = serverFileObject;
                 do {
                   NosFileObject parentS_XFile;
                   String dirPath = childFolder.getAbsolutePath();
                   // The trailing slash is stripped first so that lastIndexOf finds the separator
                   // before the last name. For "/a/b/" this gives "/a" rather than "/a/b".
                   if (dirPath.endsWith("/")) {
                     dirPath = dirPath.substring(0, dirPath.length()-1);
                   }
                   dirPath = dirPath.substring(0, dirPath.lastIndexOf("/"));
                   if (!dirPath.endsWith("/")) {
                     dirPath += "/";
                   }

                   parentS_XFile = new NosFileObject(dirPath);
                   if (!parentS_XFile.exists()) {
                     folderLists.add(dirPath);
                     childFolder = parentS_XFile;
                   } else {
                     break;
                   }
                 } while (true);

                 String dirPath = null;
                 NosFileObject s_XFile = null;
                 // Folders were pushed deepest first, so popping creates the shallowest missing
                 // folder first and each parent exists before its child; any failed mkdir aborts
                 // the job.
                 while (folderLists.size() != 0) {
                   dirPath = (String)folderLists.pop();
                   s_XFile = new NosFileObject(dirPath);
                   if (s_XFile.mkdir()) {
                     // make Dir Success..
                   } else {
                     return new JobResult(NosSyncStatus.SERVER_CANT_CREATE_FOLDER);
                   }
                 }
            } else {

            	  // cachedCanWrite false is logged as a lock held by someone else, and isLocked
            	  // true as a lock this client already holds. Either case returns
            	  // SERVER_FILE_LOCKED.
            	  if (serverFileObject instanceof NosFileObject) {
                     if ( ! serverFileObject.cachedCanWrite()) {
                         if (DebugFlags.enabled) {
                             System.err.println("[NosUploadJob] UploadFile. serverFile is Locked. Somebody has Lock." + serverFileObject.getAbsolutePath());
                         }
                         return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
                     } else if (XFUtil.isLocked(serverFileObject)) {
                         if (DebugFlags.enabled) {
                             System.err.println("[NosUploadJob] UploadFile. serverFile is Locked. I have Lock." + serverFileObject.getAbsolutePath());
                          }
                         return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
                     }
                 } else {
                     if (!serverFileObject.canWrite()) {
                         return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
                     }
                 }

                 if (serverFileObject instanceof NosFileObject) {
                     if (serverFileObject.exists()) {
                         try {
                             // Taking the server lock on the existing file is what sets
                             // need_unLock; if the lock is refused, the upload stops before any
                             // data is sent.
                             need_unLock = XFUtil.lock(null, serverXFile);

                             if (!need_unLock) {
                               return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED);
                             }
                         } catch (SocketException e) {
                           if (DebugFlags.enabled) {
                               e.printStackTrace();
                           }
                           // A ConnectException returns without touching the session, while any
                           // other socket error resets the NOS session first.
                           if (e instanceof ConnectException) {
                             return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);
                           } else {
                             NosSessionManager.resetSession();
                               return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
                           }
                         } catch (IOException e) {
                           if (DebugFlags.enabled) {
                               System.err.println("[NosUploadJob] UploadFile. catch IOException : " + serverFileObject.getAbsolutePath());
                               e.printStackTrace();
                           }
                           return new JobResult(NosSyncStatus.SERVER_FILE_LOCKED, e);
                         }
                     }
                 }
                }

         } catch (SocketException e) {
           // Handles socket failures from the preparation phase in the same way as the inner
           // handler: connect errors keep the session, and other errors reset it.
           if (DebugFlags.enabled) {
               if (serverFileObject != null) {
                   System.err.println("[NosUploadJob] catch SocketException : " + serverFileObject.getAbsolutePath());
               }
               e.printStackTrace();
           }

           if (e instanceof ConnectException) {
             return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);
           } else {
             NosSessionManager.resetSession();
             return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
           }
         } catch (IOException e) {
           if (DebugFlags.enabled) {
               if (serverFileObject != null) {
                   System.err.println("[NosUploadJob] catch IOException : " + serverFileObject.getAbsolutePath());
               }
               e.printStackTrace();
           }

           try {
                boolean isLoginError = false;
                // An HTTP 401 resets the session. Then any server lock already taken is released
                // before ERROR is returned.
                if(e instanceof NosHttpException) {
                	if (((NosHttpException)e).getStatusCode() == 401) {
                		isLoginError = true;
                	}
                }
                if (isLoginError) {
             	   NosSessionManager.resetSession();
                }

                if (serverFileObject != null && need_unLock) {
                    XFile serverXFile = new XFile(serverFileObject);
                    XFUtil.unlock(null, serverXFile, true, true);
                }
           } catch (IOException e1) {
               if (DebugFlags.enabled) {
                   e1.printStackTrace();
               }
            }
            return new JobResult(NosSyncStatus.ERROR, e);
          } catch (Exception e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }

            // A failure outside IOException still releases a server lock taken earlier.
            if (serverFileObject != null && need_unLock) {
                XFile serverXFile = new XFile(serverFileObject);
                XFUtil.unlock(null, serverXFile, true, true);
            }
            return new JobResult(NosSyncStatus.ERROR, e);
         }

         // Streaming phase: it is reached only for a file whose preparation succeeded.
         InputStream inStream = null;
         OutputStream outStream = null;
        // The local length is read once before streaming and is the denominator for every progress
        // percentage.
        long tempLength = localFile.length();

         try {
             inStream = XFUtil.getInputStream(xFile);
             inStream = new BufferedInputStream(inStream);

             XFile serverXFile = new XFile(serverFileObject);

             byte[] buf = new byte[4096];
             int len = 0;
             int totalReadRead = 0;
             int oldPercent = 0;
             int newPercent = 0;
             while ( ( len = inStream.read( buf ) ) != -1 ) {
                 // Interruption is checked once per chunk. The job closes the streams, reports
                 // 100, releases any server lock and then throws SyncInterruptedException.
                 if (Thread.currentThread().isInterrupted()) {
                     inStream.close();
                     if (outStream != null) outStream.close();
                     if (DebugFlags.enabled) {
                         System.err.println("Thread Interrupted -- NosUploadJob : " + serverXFile.getAbsolutePath());
                     }
                     notifyProgress(100);

                     try {
                        if (need_unLock) {
                            XFUtil.unlock(null, serverXFile, true, true);
                        }
                     } catch (IOException e) {
                         if (DebugFlags.enabled) {
                             e.printStackTrace();
                         }
                     }
                  throw new SyncInterruptedException("Thread Interrupted -- NosUploadJob");
                 }
                 // The server output stream is opened lazily on the first chunk that was read.
                 if (outStream == null) {
                     outStream = serverFileObject.getOutputStream();
                 }

                 outStream.write(buf, 0, len);

                 totalReadRead += len;
                 // Progress is computed as a whole percentage of the length read before streaming.
                 // For a 10000-byte file, 4096 bytes gives 40 and 8192 gives 81. Listeners are
                 // called only when that value changes.
                 newPercent = (int)((double)totalReadRead/tempLength*100);
                 if( oldPercent != newPercent ){
                     oldPercent = newPercent;
                     notifyProgress(oldPercent);
                 }
             }

             inStream.close();
             // When the file yields no bytes the loop never runs, so the output stream is opened
             // here before being closed.
             if (outStream == null) {
                 outStream = serverFileObject.getOutputStream();
             }
             outStream.close();
         } catch (SyncInterruptedException e) {
             // Before the interruption goes back to the caller, any server lock still held is
             // released.
             try {
                if (serverFileObject != null && need_unLock) {
                     XFile serverXFile = new XFile(serverFileObject);
                     XFUtil.unlock(null, serverXFile, true, true);
                }
             } catch (IOException e2) {
            	 if (DebugFlags.enabled) {
            		 e2.printStackTrace();
            	 }
             }
             throw e;
         } catch (SocketException e) {
           // Socket errors during streaming release any server lock first, then map to the same
           // two statuses as before.
           if (DebugFlags.enabled) {
               e.printStackTrace();
           }

           try {
              if (serverFileObject != null && need_unLock) {
                  XFUtil.unlock(null, new XFile(serverFileObject), true, true);
              }
           } catch (IOException e2) {
              e2.printStackTrace();
           }
           if (e instanceof ConnectException) {
             return new JobResult(NosSyncStatus.SOCKET_CONNECT_EXCEPTION);
           } else {
             NosSessionManager.resetSession();
               return new JobResult(NosSyncStatus.SOCKET_EXCEPTION);
           }
         } catch (TransferInterruptedException e) {
             // A TransferInterruptedException is rethrown as SyncInterruptedException with the
             // original as its cause, so the caller sees one interruption type.
             try {
                if (serverFileObject != null && need_unLock) {
                    XFUtil.unlock(null, new XFile(serverFileObject), true, true);
                }
             } catch (IOException e2) {
                e2.printStackTrace();
             }
             SyncInterruptedException convcertE = new SyncInterruptedException("Thread Interrupted - at uploading");
             convcertE.initCause(e);
             throw convcertE;
          } catch (IOException e) {
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }

            // authority 만료(401)인 경우 처리.
            boolean isLoginError = false;
            // A 401 during streaming resets the session in the same way as during preparation,
            // before the lock is released and ERROR is returned.
            if(e instanceof NosHttpException) {
            	if (((NosHttpException)e).getStatusCode() == 401) {
            		isLoginError = true;
            	}
            }
            if (isLoginError) {
            	NosSessionManager.resetSession();
            }

            if (DebugFlags.enabled) {
                e.printStackTrace();
            }

             try {
                if (serverFileObject != null && need_unLock) {
                    XFile serverXFile = new XFile(serverFileObject);
                    XFUtil.unlock(null, serverXFile, true, true);
                }
             } catch (IOException e2) {
                e2.printStackTrace();
             }

            return new JobResult(NosSyncStatus.ERROR, e);
        } finally {
            // Both streams are closed on every exit; a second close does nothing.
            try {
                if (inStream != null) inStream.close();
                if (outStream != null) outStream.close();
            } catch (IOException e) {
            }
        }

         // For a file that did not exist before, a server lock is taken and then released. A lock
         // taken earlier is released here. Failures are only printed and the result stays SUCCESS.
         if (need_unLock || !isExists) {
             try {
                XFile serverXFile = new XFile(serverFileObject);

                if (!isExists) {
                  XFUtil.lock(null, serverXFile);
                }

                XFUtil.unlock(null, serverXFile, true, true);
             } catch (IOException e) {
                e.printStackTrace();
             }
         }


         // The final 100 is sent even if the last chunk already reported 100.
         notifyProgress(100);
        return new JobResult(NosSyncStatus.SUCCESS);

        } catch (SyncInterruptedException e) {
            // interrupted
            throw e;
        } catch (Exception e) {
            // Unexpected exceptions from any phase, including the login cast, end up here as
            // ERROR.
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }

            return new JobResult(NosSyncStatus.ERROR, e);
        }
    }

    /**
     * Calls onProgress on each listener in list order on the uploading thread; a listener that
     * throws ends the loop early.
     */
    private void notifyProgress(int progress) {
        for (Iterator it = this.listeners.iterator(); it.hasNext(); ) {
            SyncProgressListener listener = (SyncProgressListener) it.next();
            listener.onProgress(progress);
        }
    }

}
