/*
 * Relays a button press to FileMoveThread.cancelMoveOf for the move thread given at construction;
 * the event itself is ignored.
 */
package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {
	/** owner */
	final FileMoveThread owner;

    ButtonActionListener(FileMoveThread owner) {
        this.owner = owner;
    }
	public void actionPerformed(ActionEvent ae) {
		FileMoveThread.cancelMoveOf(owner);
	}
}
