package com.tf.filemanager.ui;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncListException;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.PremiumFrame;

/**
 * Loads the file list for the folder tree and passes sync and scan results on to it.
 */
public class FileListRefresher {

	/**
	 * Reloads the file list on a background thread.
	 * 
	 * @param fromSettings
	 *            true to select the folder and sort saved for the account, false to keep the
	 *            current ones
	 */
	public static void refresh(PremiumFrame session, FileListController controller, boolean fromSettings) {
		new FileListLoaderThread(session, fromSettings, controller).start();
	}

	/** Shows one synced item at once, and the new state of the list when the sync has ended. */
	public static void refresh(PremiumFrame session, FileListController controller, SyncResultItem item) {
		if (item != null) {
			controller.mergeItems(Collections.singletonList(item));
		}
		controller.reloadAfterSync();
	}

	/** The engine's compared list (server, sync list and disk); null when it cannot be had. */
	static Vector loadRemoteFiles(PremiumFrame session) {
		AbstractSyncManager engine = session.getSyncEngine();
		if (engine == null) {
			return null;
		}
		try {
			return new Vector(engine.getSyncResults());
		} catch (SyncListException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The local scan of the account's sync folder, used while logged out. */
	static Vector loadLocalFiles(PremiumFrame session) {
		LoginInfo login = session.getLoginSession();
		if (login == null) {
			return new Vector();
		}
		return new Vector(session.getSyncConfig().scanChanges(login));
	}

	/** Applies the local scan made while logged out to the tree. */
	public static void applyLocalChanges(PremiumFrame session, FileListController controller,
			LoginInfo login, List scanResults) {
		controller.mergeItems(scanResults);
	}
}
