/*
 * Runnable that shows the action's confirm dialog, building title and message from its
 * pendingItems as they are when it runs.
 */
package com.tf.filemanager.ui.action;

class ShowConfirmDialogTask implements Runnable {
	final ConfirmableAction action;

	ShowConfirmDialogTask(ConfirmableAction confirmableAction) {
		action = confirmableAction;
	}

	public void run() {
		action.showConfirmDialog(action.getTitle(action.pendingItems),
				action.getMessage(action.pendingItems));
	}
}
