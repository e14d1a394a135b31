/*
 * Runnable that RemoveLocalAction queues on the event thread when the local delete fails; it shows
 * the delete-failed message in the panel's message pane as a closable pane with default options,
 * then makes it visible.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.swing.DialogOption;
import com.tf.common.swing.OptionMessagePane;
import com.tf.filemanager.ui.Messages;

class DeleteFailedTask implements Runnable {
	final RemoveLocalAction controller;

	DeleteFailedTask(RemoveLocalAction removeLocalAction) {
		controller = removeLocalAction;
	}

	public void run() {
		RemoveLocalAction.getPanel(controller).getMessagePane().setOption(DialogOption.DEFAULT);
		RemoveLocalAction.getPanel(controller).showMessage(Messages.getMessage("MSG_DELETE_FAILED"));
		((OptionMessagePane) RemoveLocalAction.getPanel(controller).getMessagePane())
				.setClosable(true);
		RemoveLocalAction.getPanel(controller).setMessageVisible(true);
	}
}
