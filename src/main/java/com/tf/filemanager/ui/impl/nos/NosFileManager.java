/*
 * Supplies the NOS-specific parts of a PremiumFrame: its main panel, settings, sync context and
 * sync engine, the login info taken from the NOS session manager, and the server name used as the
 * application name. openFile starts a sync with doSync(true) when the opened file is a NOS or
 * local-cache file object, or a local file inside the sync cache directory. Every file is reported
 * as supported.
 */
package com.tf.filemanager.ui.impl.nos;

import com.tf.common.manager.AppManager;
import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.LoginManager;
import com.tf.common.net.login.nos.NosSessionManager;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncContext;
import com.tf.filemanager.sync.absclass.SyncException;
import com.tf.filemanager.sync.impl.nos.NosSyncContext;
import com.tf.filemanager.sync.impl.nos.NosSyncManager;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.abs.PremiumSettings;
import com.tf.io.custom.FileObject;
import com.tf.io.custom.provider.local.LocalFileObject;
import com.tf.io.custom.provider.nos.NosFileObject;
import com.tf.webtop.premium.cph.noslocalcache.NoslocalcacheFileObject;

import java.io.File;
import java.io.IOException;

public class NosFileManager extends PremiumFrame {

	@Override
	protected PremiumPanel createMainPanel(PremiumFrame frame) {
		return new NosPanelHolder(frame);
	}

	@Override
	protected PremiumSettings createSettings() {
		return new NosPremiumConfig();
	}

	/** Syncing config */
	@Override
	public SyncContext createSyncConfig() {
		return new NosSyncContext();
	}

	/** Syncing engine */
	@Override
	protected AbstractSyncManager createSyncEngine(LoginInfo p_loginInfo, SyncContext p_config) throws SyncException {
		return new NosSyncManager(p_loginInfo, p_config);
	}

	@Override
	protected LoginInfo createLoginSession(LoginManager manager) {
		// The login manager passed in must be a NosSessionManager, or this cast fails.
		NosSessionManager m = (NosSessionManager) manager;
		return m.getLoginInfo();
	}

	@Override
	public String getAppName() {
		// The app-wide login manager must likewise be a NosSessionManager, and its getLoginInfo
		// must not return null for the server name to be read.
		NosSessionManager m = (NosSessionManager) AppManager.getInstance().getLoginManager();
		LoginInfo i = m.getLoginInfo();
		return i.getServerName();
	}

	@Override
	public boolean supportsFile(FileObject file) {
		return true;
	}

	@Override
	public void openFile(FileObject file, boolean editmode) {
		if (file instanceof NoslocalcacheFileObject || file instanceof NosFileObject) {
			doSync(true);
		}

		// A local file triggers it only if its canonical path lies under the canonical sync base
		// directory ("/data/cache2/x" is not under "/data/cache"). If the path cannot be resolved,
		// the error is printed and no sync happens.
		if (file instanceof LocalFileObject) {
			try {
				String syncCachePath = NoslocalcacheFileObject.getSyncBaseDirPath();
				syncCachePath = new File(syncCachePath).getCanonicalPath();
				String openPath = file.getCanonicalPath();
				if (openPath.startsWith(syncCachePath + File.separator)) {
					doSync(true);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
