package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

class RefreshAction extends AbstractAction {
   final SyncTaskController owner;

   RefreshAction(SyncTaskController owner) {
      this.owner = owner;
   }

   /**
    * 새로고침을 수행한다.
    */
   @Override
   public void actionPerformed(ActionEvent e) {

      SyncTaskController.getOptions(this.owner).refresh(true, false);
      // Called from the event thread, as Swing actions are, RefreshRunnable runs only after this
      // method, including runNow, returns.
      SwingUtilities.invokeLater(new RefreshRunnable(this));
      SyncTaskController.getOptions(this.owner).getScheduler().runNow();
   }

}
