/*
 * Modal listener that calls DeleteTask.resumeTask for its owner when the modal pane closes, the
 * same resume as ResumeDeleteListener.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.swing.ModalListener;
import com.tf.common.swing.ModalPane;

class ResumeDeleteModalListener implements ModalListener {
	final DeleteTask owner;

	ResumeDeleteModalListener(DeleteTask d) {
		this.owner = d;
	}

	public void modalClosed(ModalPane evt) {
		DeleteTask.resumeTask(owner);
	}
}
