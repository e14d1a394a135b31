package com.tf.filemanager.sync.impl.nos;

import com.tf.filemanager.sync.absclass.AbstractSyncManager;
import com.tf.filemanager.sync.absclass.SyncTask;

import java.util.List;

/**
 * The NOS session that carries out the REMOVE items of a sync.
 */
public class NosRemoveSession extends SyncTask {

	public NosRemoveSession(NosSyncManager owner, AbstractSyncManager manager, List items, List results) {
		super(owner, manager, items, results);
	}
}
