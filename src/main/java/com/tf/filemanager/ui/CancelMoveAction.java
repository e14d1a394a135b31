/*
 * Swing action that cancels a file move: whatever triggers it, it passes its FileMoveThread to the
 * static FileMoveThread.cancelMove.
 */
package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelMoveAction extends AbstractAction {
   final FileMoveThread owner;

   CancelMoveAction(FileMoveThread owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      // Delegates to FileMoveThread.cancelMove; the event itself is ignored.
      FileMoveThread.cancelMove(this.owner);
   }
}
