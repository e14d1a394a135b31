package com.tf.filemanager.ui.action;

class ReloadTask implements Runnable {
	final ConfirmableAction action;

	ReloadTask(ConfirmableAction confirmableAction) {
		action = confirmableAction;
	}

	/**
	 * Title and message are built from pendingItems at run time, not at construction.
	 */
	public void run() {
		action.showConfirmDialog(action.getTitle(action.pendingItems),
				action.getMessage(action.pendingItems));
	}
}
