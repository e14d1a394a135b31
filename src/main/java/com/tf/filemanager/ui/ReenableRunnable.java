/*
 * Re-enables input on the owning TreeSelectionHandler's controller, then clears its busy flag,
 * holding no other state.
 */
package com.tf.filemanager.ui;

class ReenableRunnable implements Runnable {
   final TreeSelectionHandler owner;

   ReenableRunnable(TreeSelectionHandler owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      TreeSelectionHandler.getController(this.owner).setInputEnabled(true);
      TreeSelectionHandler.getController(this.owner).setBusy(false);
   }
}
