/*
 * Runnable that reads the selected sync result from its CreateFolderAction and asks that action to
 * show the creating-folder message for it.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.result.SyncResultItem;

class LoadSyncResultTask implements Runnable {
	final CreateFolderAction controller;

	LoadSyncResultTask(CreateFolderAction createFolderAction) {
		controller = createFolderAction;
	}

	public void run() {
		SyncResultItem item = CreateFolderAction.getSelectedResult(controller);

		CreateFolderAction.showCreatingMessage(controller, item);
	}

}
