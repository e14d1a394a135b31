/*
 * Action listener that calls DeleteTask.resumeTask for its owning task when an action event fires.
 */
package com.tf.filemanager.ui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResumeDeleteListener implements ActionListener {
	final DeleteTask owner;

	ResumeDeleteListener(DeleteTask d) {
		this.owner = d;
	}

	public void actionPerformed(ActionEvent e) {
		DeleteTask.resumeTask(owner);
	}
}
