package com.tf.filemanager.ui.action;

import com.tf.common.swing.DialogOption;
import com.tf.common.swing.ModalListener;

class RefreshModalListener implements ModalListener {
	final DeleteTask owner;

	RefreshModalListener(DeleteTask d) {
		this.owner = d;
	}

	/**
	 * Closing the dialog resumes the delete task whatever option was chosen.
	 */
	public void modalClosed(DialogOption evt) {
		DeleteTask.resumeTask(owner);
	}
}
