/*
 * Stops the owning file move when its modal pane closes, using FileMoveThread.stopMove, and prints
 * a trace line when debug output is enabled.
 */
package com.tf.filemanager.ui;

import com.tf.common.debug.DebugFlags;
import com.tf.common.swing.ModalListener;
import com.tf.common.swing.ModalPane;

class StopMoveOnCloseListener implements ModalListener {
	
	/** owner */
	final FileMoveThread owner;

    StopMoveOnCloseListener(FileMoveThread owner) {
        this.owner = owner;
    }

    public void modalClosed(ModalPane pane) {
		if (DebugFlags.ENABLED) {
			System.out.println("ModalClosed : Cancel Delete");
		}
		FileMoveThread.stopMove(owner);
	}

}
