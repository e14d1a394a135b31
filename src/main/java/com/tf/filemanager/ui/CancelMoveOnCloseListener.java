/*
 * Cancels the owning file move when its modal pane closes, by passing the move thread given at
 * construction to FileMoveThread.cancelMoveOf.
 */
package com.tf.filemanager.ui;

import com.tf.common.swing.ModalListener;
import com.tf.common.swing.ModalPane;

class CancelMoveOnCloseListener implements ModalListener {
	/** owner */
	final FileMoveThread owner;

    CancelMoveOnCloseListener(FileMoveThread owner) {
        this.owner = owner;
    }
	public void modalClosed(ModalPane pane) {
		FileMoveThread.cancelMoveOf(owner);
	}
}
