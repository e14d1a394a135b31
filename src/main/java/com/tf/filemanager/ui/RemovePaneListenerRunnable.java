/*
 * Runnable that removes the given SyncTaskHandler from the listeners of its controller's host
 * message pane.
 */
package com.tf.filemanager.ui;

class RemovePaneListenerRunnable implements Runnable {
	final SyncTaskHandler handler;

	RemovePaneListenerRunnable(SyncTaskHandler handler) {
		this.handler = handler;
	}

	public void run() {
		SyncTaskController.getHost(this.handler.controller).getMessagePane().removeListener(this.handler);
    }
}
