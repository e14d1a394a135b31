/*
 * Renames a synced entry to the new name held in the inherited path field, choosing a strategy by
 * which sides exist. When there is no server entry, only the local file is renamed; when there is
 * only a server entry, the server file is renamed; when both exist, both are renamed. Each branch
 * checks that the source exists, that it is not locked (including the NOS protocol path behind a
 * local cache path), that the new name is free and that the source is writable, and only then
 * renames. In the both-sides case the local rename runs first and is reverted if the server rename
 * fails. Any exception becomes an ErrorResult; getting past every branch returns
 * SuccessPathResult.
 */
package com.tf.filemanager.sync.impl.nos.updownloader;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.sync.absclass.AbstractRenameJob;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.impl.nos.NosPathHelper;
import com.tf.filemanager.sync.result.ErrorResult;
import com.tf.filemanager.sync.result.FailedResult;
import com.tf.filemanager.sync.result.InvalidNewNameResult;
import com.tf.filemanager.sync.result.LocalFileLockedPathError;
import com.tf.filemanager.sync.result.LocalNameTakenResult;
import com.tf.filemanager.sync.result.RenameResult;
import com.tf.filemanager.sync.result.ServerFileLockedPathError;
import com.tf.filemanager.sync.result.ServerNameTakenResult;
import com.tf.filemanager.sync.result.SourceNotFoundResult;
import com.tf.filemanager.sync.result.SuccessPathResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.webtop.premium.cph.noslocalcache.NoslocalcacheFileObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NOS Local File Checker
 */
public class NosRenameJob extends AbstractRenameJob {
	public NosRenameJob(SyncContext context, LoginInfo loginInfo, SyncResultItem syncRecvItem, String fileName){
		super(context, loginInfo, syncRecvItem, fileName);
	}

	@Override
	public RenameResult execute(){
		try {
			// 파일 이름에 금지되어있는 문자가 파일이름에 포함되었는지 검사한다.
			if(!TFSystemUtil.isValidFileName(path)) {
				return new InvalidNewNameResult(context, path);
			}

			SyncEntry local = context.getLocalEntry();
			SyncEntry server = context.getServerEntry();

			boolean hasLocalEntry = (local!=null);
			boolean hasServerEntry = (server!=null);

			String localPath = null;
			if(hasLocalEntry){
				// Local directory entries are located by converting their server-style path with
				// FileCheckUtil.toLocalPath; files use their stored local path.
				if(local.isDirectory()){
					String localFilePath = local.getPath();
					localPath = FileCheckUtil.toLocalPath(loginInfo, localFilePath);
				}else{
					localPath = local.getLocalPath();
				}
			}else{
				// With no local entry, the path comes from the context's new local path; the
				// local-only branch then needs that path to exist or it returns
				// SourceNotFoundResult.
				localPath = context.getNewLocalPath();
			}

			String remotePath = null;
			if(hasServerEntry){
				remotePath = server.getPath();
			}else{
				remotePath = context.getNewServerPath();
			}

			// only the local file is renamed
			if((!hasLocalEntry && !hasServerEntry) || (hasLocalEntry && !hasServerEntry)){

				File f = new File(localPath);
				if(!f.exists()){
					return new SourceNotFoundResult(context, path);
				}
				// 로컬파일이 잠겨있는지 검사
				if(XFUtil.isLocked(localPath)){
					return new LocalFileLockedPathError(context, path, localPath);
				}
				// NosLocalCache 경로라면 실제 파일 경로를 보아서 잠겨있는지 검사한다.
				String protocolPath = NoslocalcacheFileObject.getProtocolPathFromLocalCachePath(localPath);
				if(XFUtil.isLocked(protocolPath)){
					return new LocalFileLockedPathError(context, path, protocolPath);
				}

				String nowPath = getSiblingPath(localPath, path);
				File nowFile = new File(nowPath);
				if(nowFile.exists()){
					return new LocalNameTakenResult(context, path);
				}
				if(!f.canWrite()) {
					return new LocalFileLockedPathError(context, path, f.getAbsolutePath());
				}
				// Opening a file in append mode and closing it at once checks that it can be
				// opened for writing; any failure is reported as a locked local file.
				try{
					if(f.isFile()){
						new FileOutputStream(f, true).close();
					}
				}catch(Exception e){
					return new LocalFileLockedPathError(context, path, f.getAbsolutePath());
				}
				
				if(!f.renameTo(nowFile)){
					return new FailedResult(context, path);
				}
			}

			// only the server file is renamed
			if((!hasLocalEntry && hasServerEntry)){
				// Before renaming on the server, the server path mirrored under the local root
				// must not exist locally; if it does, the result is LocalNameTakenResult.
				String newRemoteFilePath = NosPathHelper.resolveLocalPath(NosPathHelper.getLocalRootPath(loginInfo), remotePath);
				File remoteRootFile = new File(newRemoteFilePath);
				if(remoteRootFile.exists()){
					return new LocalNameTakenResult(context, path);
				}
				// 서버파일이 잠겨있는지 검사
				if(XFUtil.isLocked(remotePath)){
					return new ServerFileLockedPathError(context, path, remotePath);
				}
				String nowPath;
				boolean isDir = server.isDirectory();
				// Builds the new server path in the same folder, for example "/docs/old.txt" with
				// "new.txt" gives "/docs/new.txt".
				nowPath = replaceLastSegment(remotePath, path, isDir);
				XFile nowFile = new XFile(nowPath);
				if(nowFile.exists()){
					return new ServerNameTakenResult(context, path);
				}
				String originPath = remotePath;
				// Directory entries are addressed with a trailing slash, the same form the
				// download job uses for folder URLs.
				if(isDir){
					originPath += "/";
				}
				XFile originFile = new XFile(originPath);
				if(!originFile.canWrite()){
					return new ServerFileLockedPathError(context, path, originPath);
				}
				if(!originFile.renameTo(nowFile)){
					return new FailedResult(context, path);
				}
			}

			// both the local and the server file are renamed
			if((hasLocalEntry && hasServerEntry)){

				File localNowFile = new File(localPath);
				if(!localNowFile.exists()){
					return new SourceNotFoundResult(context, path);
				}

				// 로컬파일이 잠겨있는지 검사
				if(XFUtil.isLocked(localPath)){
					return new LocalFileLockedPathError(context, path, localPath);
				}
				// NosLocalCache 경로라면 실제 파일 경로를 보아서 잠겨있는지 검사한다.
				String protocolPath = NoslocalcacheFileObject.getProtocolPathFromLocalCachePath(localPath);
				if(XFUtil.isLocked(protocolPath)){
					return new LocalFileLockedPathError(context, path, protocolPath);
				}

				// 서버파일이 잠겨있는지 검사
				if(XFUtil.isLocked(remotePath)){
					return new ServerFileLockedPathError(context, path, remotePath);
				}

				if(!localNowFile.canWrite()){
					return new LocalFileLockedPathError(context, path, localNowFile.getAbsolutePath());
				}
				try{
					if(localNowFile.isFile()){
						new FileOutputStream(localNowFile, true).close();
					}
				}catch(Exception e){
					return new LocalFileLockedPathError(context, path, localNowFile.getAbsolutePath());
				}

				String newPath = getSiblingPath(localPath, path);
				File newFile = new File(newPath);
				if(newFile.exists()){
					return new LocalNameTakenResult(context, path);
				}

				boolean isDir = server.isDirectory();
				String nowPath = remotePath;
				if(isDir){
					nowPath += "/";
				}

				XFile remoteNowFile = new XFile(nowPath);
				if(!remoteNowFile.canWrite()){
					return new ServerFileLockedPathError(context, path, nowPath);
				}

				// Here originPath holds the new server path, the target of the rename, and it must
				// not already exist.
				String originPath = replaceLastSegment(remotePath, path, isDir);

				XFile originFile = new XFile(originPath);
				if(originFile.exists()){
					return new ServerNameTakenResult(context, path);
				}

				// The local side is renamed first; if the server rename then fails, the local file
				// is renamed back so the two sides keep matching names.
				boolean isSuc1 = localNowFile.renameTo(newFile);
				if(!isSuc1){
					return new FailedResult(context, path);
				}
				boolean suc2 = remoteNowFile.renameTo(originFile);
				if(!suc2){
					// 원복 시도
					if(isSuc1){
						newFile.renameTo(localNowFile);
					}
					return new FailedResult(context, path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ErrorResult(context, path, e);
		}

		return new SuccessPathResult(context, path);
	}
	/**
	 * Keeps the parent folder and swaps the name, for example "/home/u/a.txt" with "b.txt" gives
	 * "/home/u/b.txt" as an absolute path.
	 */
	private static String getSiblingPath(String originPath, String name) {
		File parent = new File(originPath).getParentFile();
		return new File(parent, name).getAbsolutePath();
	}
	/**
	 * A trailing slash is removed before finding the last "/", so "/docs/dir/" with "d2" and isDir
	 * true gives "/docs/d2/"; a path without "/" gives just the new name.
	 */
	private static String replaceLastSegment(String originPath, String writePath, boolean isDir) {
		String newPath = originPath;

		if(newPath.endsWith("/")){
			newPath = newPath.substring(0, newPath.length()-1);
		}
		String parentPath = newPath.substring(0, newPath.lastIndexOf("/")+1);
		newPath = parentPath + writePath;
		if(isDir){
			newPath += "/";
		}
		return newPath;
	}
}
