package com.tf.filemanager.sync.impl.smb;

import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncTask;

import java.util.List;

/**
 * The SMB sync phase of the downloads.
 */
public class AddTask extends SyncTask {

	public AddTask(SmbSyncManager owner, AbstractSyncManager manager, List source, List target) {
		super(owner, manager, source, target);
	}
}
