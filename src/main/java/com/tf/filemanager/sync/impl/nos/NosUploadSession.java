package com.tf.filemanager.sync.impl.nos;

import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncTask;

import java.util.List;

/**
 * The NOS session that carries out the UPLOAD items of a sync.
 */
public class NosUploadSession extends SyncTask {

	public NosUploadSession(NosSyncManager owner, AbstractSyncManager manager, List items, List results) {
		super(owner, manager, items, results);
	}
}
