package com.tf.filemanager.ui.action;

import com.tf.common.swing.ModalPane;
import com.tf.common.swing.ModalListener;

class RefreshModalListener implements ModalListener {
	final DeleteTask owner;

	RefreshModalListener(DeleteTask d) {
		this.owner = d;
	}

	/**
	 * Closing the dialog resumes the delete task whatever option was chosen.
	 */
	public void modalClosed(ModalPane evt) {
		DeleteTask.resumeTask(owner);
	}
}
