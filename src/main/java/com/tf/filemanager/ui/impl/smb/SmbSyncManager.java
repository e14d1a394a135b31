package com.tf.filemanager.ui.impl.smb;

import com.tf.common.manager.AppManager;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.LoginManager;
import com.tf.common.net.login.smb.SmbLoginContext;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncException;
import com.tf.filemanager.sync.impl.smb.SmbSyncContext;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.abs.PremiumSettings;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.smb.cph.smb.SmbFileObject;
import com.tf.webtop.premium.cph.smblocalcache.SmblocalcacheFileObject;

import java.io.File;
import java.io.IOException;

/**
 * Frame for SMB sync, using SmbSyncContext as config, sync.impl.smb.SmbSyncManager as engine,
 * SmbPremiumConfig as settings and SmbPanelHolder as main panel.
 */
public class SmbSyncManager extends PremiumFrame {

	@Override
	public SyncContext createSyncConfig() {
		return new SmbSyncContext();
	}

	@Override
	public String getAppName() {
		// The current login must be an SmbLoginContext; otherwise the cast through Object throws
		// ClassCastException.
		return ((SmbLoginContext) AppManager.getInstance().getCurrentLogin()).getLoginInfo().getAppName();
	}

	@Override
	protected AbstractSyncManager createSyncEngine(LoginInfo login, SyncContext sc) throws SyncException {
		return new com.tf.filemanager.sync.impl.smb.SmbSyncManager(login, sc);
	}

	@Override
	protected LoginInfo createLoginSession(LoginManager manager) {
		// The context must be an SmbLoginContext, or this cast throws.
		return ((SmbLoginContext) manager).getLoginInfo();
	}

	@Override
	public void openFile(FileObject fo, boolean resume) {
		// SMB remote files and local-cache files always trigger a sync.
		if (fo instanceof SmblocalcacheFileObject || fo instanceof SmbFileObject) {
			doSync(true);
		}

		// 동기화 기준 폴더 아래의 로컬 파일도 동기화한다.
		if (fo instanceof LocalFileObject) {
			try {
				String src = SmblocalcacheFileObject.getSyncBaseDirPath();
				File srcFile = new File(src);
				String srcCanonicalPath = srcFile.getCanonicalPath();

				// A local file syncs only when its canonical path lies under the canonical sync
				// base path. Comparing canonical forms keeps ".." and links from hiding the match.
				if (fo.getCanonicalPath().startsWith(srcCanonicalPath + File.separator)) {
					doSync(true);
				}
			} catch (IOException e) {
				// If a path cannot be resolved, the error is printed and no sync runs.
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean supportsFile(FileObject fo) {
		// Every file is accepted; openFile decides which ones trigger a sync.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.tf.filemanager.ui.abs.PremiumFrame#createMainPanel(com.tf.filemanager.ui.abs.PremiumFrame)
	 */
	@Override
	protected PremiumPanel createMainPanel(PremiumFrame frame) {
		return new SmbPanelHolder(frame);
	}

	/* (non-Javadoc)
	 * @see com.tf.filemanager.ui.abs.PremiumFrame#createSettings()
	 */
	@Override
	protected PremiumSettings createSettings() {
		return new SmbPremiumConfig();
	}

}
