/*
 * Modal listener that, when its modal pane closes, stops the owning ConfirmableAction's work,
 * printing a debug line first when Debug.ENABLED is set.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.debug.Debug;
import com.tf.common.swing.ModalPane;
import com.tf.common.swing.ModalListener;

class DeleteCancelListener implements ModalListener {
	final ConfirmableAction owner;

	DeleteCancelListener(ConfirmableAction confirmableAction) {
		this.owner = confirmableAction;
	}

	public void modalClosed(ModalPane evt) {
		if (Debug.ENABLED) {
			System.out.println("ModalClosed : Cancel Delete"); //$NON-NLS-1$
		}
		ConfirmableAction.stopWork(owner);
	}
}
