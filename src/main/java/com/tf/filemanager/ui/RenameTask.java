/*
 * Runs a single-item rename for RenameCellEditor and reports the outcome. work calls the sync
 * manager's renameItem with the edited item, the editor's current value and no children, then sets
 * progress to 100. finished stops editing and refreshes the folder tree on success; any other code
 * shows an HTML error naming the new name and does not stop editing, with no rollback. Unless the
 * task was cancelled, it then reselects the edited row, restarts the notifier and sync worker, and
 * re-enables the toolbar.
 */
package com.tf.filemanager.ui;

import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;

import com.tf.filemanager.sync.result.ErrorCode;
import com.tf.filemanager.sync.result.RenameResult;
import com.tf.filemanager.sync.result.SyncResultItem;

class RenameTask extends com.tf.common.swing.SwingTask {
   final RenameCellEditor owner;
   /**
    * Holds the outcome once finished has read it; it stays null before that and when get throws.
    */
   RenameResult result;

   RenameTask(RenameCellEditor owner) {
      this.owner = owner;
   }

   @Override
   protected Object work() throws Exception {

      SyncResultItem source = RenameCellEditor.getEditedItem(this.owner).getResult();
      // The new name is the editor's value at the moment work runs.
      String newName = (String) this.owner.getCellEditorValue();

      // Children are passed as null here, while FolderRenameTask passes a list.
      RenameResult renameResult = RenameCellEditor.getHost(this.owner).getFrame().getSyncManager()
            .renameItem(source, newName, null);
      RenameCellEditor.getProgressPanel(this.owner).setProgress(100);

      return renameResult;
   }

   @Override
   protected void finished() {

      // Cancellation returns before the reselection, notifier, sync worker and toolbar steps.
      if (this.isCancelled()) {
         RenameCellEditor.getHost(this.owner).setMessageVisible(false);
         return;
      }

      // Unlike the folder task, the error names the new name rather than the original.
      String errorMessage = Messages.getMessage("SID_RENAME_FILE_ERROR").replaceAll( //
            "%FILENAME%", Matcher.quoteReplacement(RenameCellEditor.getNewName(this
                  .owner)));

      try {
         result = (RenameResult) this.get();
         ErrorCode code = result.getCode();

         if (code == ErrorCode.SUCCESS) {
            RenameCellEditor.getHost(this.owner).setMessageVisible(false);

            // Only success stops editing; every error code leaves the cell in edit mode.
            RenameCellEditor.stopEditingFor(this.owner);
            RenameCellEditor.getHost(this.owner).getContentPanel().getFolderTreeBuilder().refresh();
         }
         else if (code == ErrorCode.CANCEL) {
            errorMessage = "<html>" + errorMessage + "<br>error code : " + ResultCodes.cancelCode
                  + "</html>";

            RenameCellEditor.showRenameErrorFor(this.owner, errorMessage);
         }
         else if (code == ErrorCode.COULD_NOT_FIND_FROMFILE) {

            errorMessage = "<html>" + errorMessage + "<br>error code : " + ResultCodes.sourceNotFoundCode
                  + "</html>";

            RenameCellEditor.showRenameErrorFor(this.owner, errorMessage);
         }
         else if (code == ErrorCode.ERROR) {
            // This branch builds its text inline, so errorMessage keeps its base value.
            RenameCellEditor.showRenameErrorFor(this.owner, "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_SYNC_UNKNOWN") + " (" + ResultCodes.unknownErrorCode + ")"
                  + "</html>");

         }
         else if (code == ErrorCode.FAILD) {
            errorMessage = "<html>" + errorMessage + "<br>error code : " + ResultCodes.failedCode
                  + "</html>";

            RenameCellEditor.showRenameErrorFor(this.owner, errorMessage);
         }
         else if (code == ErrorCode.INVALID_FILE_NAME) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_CR_INVALIDNAME_ERROR") + "</html>";

            RenameCellEditor.showRenameErrorFor(this.owner, errorMessage);
         }
         // local INFO
         else if (code == ErrorCode.LOCAL_CANT_UPDATE_INFO_FILE) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_CANNOT_UPDATE_LOCAL_INFO_FILE") + "</html>";

            RenameCellEditor.showRenameErrorFor(this.owner, errorMessage);
         }
         else if (code == ErrorCode.LOCAL_FILE_LOCKED
               || code == ErrorCode.SERVER_FILE_LOCKED) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_USE_WARNING") + "</html>";

            RenameCellEditor.showRenameErrorFor(this.owner, errorMessage);
         }
         else if (code == ErrorCode.ALREADY_EXISTS_FILENAME) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_FILE_EXISTS_WARNING") + "<br>"
                  + Messages.getMessage("MSG_NAME_FILE_WARNING") + "</html>";

            RenameCellEditor.showRenameErrorFor(this.owner, errorMessage);
         }
         else {
            RenameCellEditor.showRenameErrorFor(this.owner, "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_SYNC_UNKNOWN") + "</html>");
         }
      }
      catch (InterruptedException e) {
         // An interrupt shows nothing but still falls through to the steps below.
         e.printStackTrace();
      }
      catch (ExecutionException e) {
         // The task threw: shown as an unknown error, and the editor stays open as for the codes
         // above. Execution falls through to the selection, refresh and toolbar steps below.
         e.printStackTrace();
         RenameCellEditor.showRenameErrorFor(this.owner, "<html>" + errorMessage + "<br>"
               + Messages.getMessage("MSG_SYNC_UNKNOWN") + "</html>");
      }

      // Selects just the edited row, restoring the selection after every outcome except
      // cancellation.
      RenameCellEditor.getTable(this.owner).getSelectionModel().setSelectionInterval( //
            RenameCellEditor.getEditRow(this.owner), RenameCellEditor.getEditRow(this.owner)); //

      RenameCellEditor.getHost(this.owner).getFrame().startNotifier();
      RenameCellEditor.getHost(this.owner).getFrame().startSyncWorker();

      RenameCellEditor.getHost(this.owner).setToolbarEnabled(true);
   }
}
