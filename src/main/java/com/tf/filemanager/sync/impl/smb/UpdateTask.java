package com.tf.filemanager.sync.impl.smb;

import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncTask;

import java.util.List;

/**
 * The SMB sync phase of the uploads.
 */
public class UpdateTask extends SyncTask {

	public UpdateTask(SmbSyncManager owner, AbstractSyncManager manager, List source, List target) {
		super(owner, manager, source, target);
	}
}
