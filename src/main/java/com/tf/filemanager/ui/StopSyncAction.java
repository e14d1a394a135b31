package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class StopSyncAction extends SyncTaskHandler {
   final SyncTaskController owner;

   StopSyncAction(SyncTaskController owner) {
      super(owner);
      this.owner = owner;
   }

   /**
    * 새로고침을 수행한다.
    */
   @Override
   public void actionPerformed(ActionEvent e) {

      SyncTaskController.getFrame(this.owner).setStopFlags(true, false);
      // Called from the event thread, as Swing actions are, RemovePaneListenerRunnable runs only
      // after this method, including stopSync, returns.
      SwingUtilities.invokeLater(new RemovePaneListenerRunnable(this));
      SyncTaskController.getFrame(this.owner).getSyncEngine().stopSync();
   }

}
