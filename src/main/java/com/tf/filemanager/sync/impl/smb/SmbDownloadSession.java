/*
 * Adds no behaviour of its own: SyncTask does the work, given the SMB sync manager as owner, the
 * manager, and the item and result lists.
 */
package com.tf.filemanager.sync.impl.smb;

import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncTask;

import java.util.List;

/**
 * The SMB sync phase of the downloads.
 */
public class SmbDownloadSession extends SyncTask {

	public SmbDownloadSession(SmbSyncManager owner, AbstractSyncManager manager, List items, List results) {
		super(owner, manager, items, results);
	}
}
