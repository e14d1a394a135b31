/*
 * Runs a folder rename for FolderRenameEditor and then reports the outcome. work gathers the
 * results of the edited folder's children and passes them, with the source item and new name, to
 * the sync manager's renameItem, then sets the progress panel to 100. finished reads the
 * RenameResult: on success it applies the result and refreshes the folder tree; on any other code
 * it shows an HTML error built from the original name and rolls the rename back. Unless the task
 * was cancelled, it then restarts the notifier and sync worker and re-enables the toolbar.
 */
package com.tf.filemanager.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;

import com.tf.filemanager.sync.result.ErrorCode;
import com.tf.filemanager.sync.result.RenameResult;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.model.FileItem;

class FolderRenameTask extends com.tf.common.swing.SwingTask {
   /**
    * The editor whose state both methods read through FolderRenameEditor's static accessors.
    */
   final FolderRenameEditor owner;

   FolderRenameTask(FolderRenameEditor owner) {
      this.owner = owner;
   }

   @Override
   protected Object work() throws Exception {
      Object result;
      SyncResultItem source = FolderRenameEditor.getEditingItem(this.owner).getItem().getResult();
      String newName = FolderRenameEditor.getNewName(this.owner);

      // The cast needs getChildren to hold a Vector of FileItem. A folder with no children gives
      // an empty list, not null.
      Vector<FileItem> childs = (Vector<FileItem>) FolderRenameEditor.getEditingItem(this.owner).getChildren();
      List<SyncResultItem> childResults = new ArrayList<SyncResultItem>();
      for (int inx = 0; inx < childs.size(); inx++) {
         FileItem item = childs.get(inx);
         childResults.add(item.getResult());
      }

      result = FolderRenameEditor.getFileManager(this.owner).getFrame().getSyncManager()
            .renameItem(source, newName, childResults);
      // Progress is set to 100 only after renameItem returns; if renameItem throws, this line is
      // skipped.
      FolderRenameEditor.getProgressPanel(this.owner).setProgress(100);

      return result;
   }

   @Override
   protected void finished() {

      // A cancelled task only hides the message and returns, skipping the notifier, sync worker
      // and toolbar steps at the end.
      if (this.isCancelled()) {
         FolderRenameEditor.getFileManager(this.owner).setMessageVisible(false);
         return;
      }

      RenameResult result;
      // The base message names the original folder name; each branch below wraps it in html and
      // appends a code or a hint.
      String errorMessage = Messages.getMessage("SID_RENAME_FILE_ERROR").replaceAll( //
            "%FILENAME%", Matcher.quoteReplacement(FolderRenameEditor.getOriginalName(this.owner)));

      try {
         result = (RenameResult) this.get();
         ErrorCode code = result.getCode();

         if (code == ErrorCode.SUCCESS) {
            FolderRenameEditor.getFileManager(this.owner).setMessageVisible(false);
            // Only success applies the result; every other code leads to rollbackRename with that
            // same result.
            this.owner.applyRenameResult(result);
            FolderRenameEditor.getFileManager(this.owner).getContentPanel().getFolderTreeBuilder().refresh();
         }
         else if (code == ErrorCode.CANCEL) {
            errorMessage = "<html>" + errorMessage + "<br>error code : "
                  + ResultCodes.cancelCode + "</html>";

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
         else if (code == ErrorCode.COULD_NOT_FIND_FROMFILE) {

            errorMessage = "<html>" + errorMessage + "<br>error code : "
                  + ResultCodes.sourceNotFoundCode + "</html>";

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
         else if (code == ErrorCode.ERROR) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_SYNC_UNKNOWN") + " ("
                  + ResultCodes.unknownErrorCode + ")" + "</html>";

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
         else if (code == ErrorCode.FAILD) {
            errorMessage = "<html>" + errorMessage + "<br>error code : "
                  + ResultCodes.failedCode + "</html>";

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
         else if (code == ErrorCode.INVALID_FILE_NAME) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_CR_INVALIDNAME_ERROR")
                  + "</html>";

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
         else if (code == ErrorCode.LOCAL_CANT_UPDATE_INFO_FILE) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_CANNOT_UPDATE_LOCAL_INFO_FILE")
                  + "</html>";

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
         else if (code == ErrorCode.LOCAL_FILE_LOCKED
               || code == ErrorCode.SERVER_FILE_LOCKED) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_USE_WARNING") + "</html>";

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
         else if (code == ErrorCode.ALREADY_EXISTS_FILENAME) {
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_FOLDER_EXISTS_WARNING") + "<br>"
                  + Messages.getMessage("MSG_NAME_FOLDER_WARNING") + "</html>";

            // errorMessage starts with <html>, so a placeholder that is present always sits past
            // index 0, and this test acts as a contains check.
            if(errorMessage.indexOf("%FOLDERNAME%") > 0){
               errorMessage = errorMessage.replaceAll("%FOLDERNAME%", Matcher.quoteReplacement(FolderRenameEditor.getNewName(this.owner)));
            }

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
         else {
            // Codes not matched above end up here and get the generic unknown-error hint with no
            // code number.
            errorMessage = "<html>" + errorMessage + "<br>"
                  + Messages.getMessage("MSG_SYNC_UNKNOWN") + "</html>";

            FolderRenameEditor.showRenameError(this.owner, errorMessage);
            this.owner.rollbackRename(result);
         }
      }
      catch (InterruptedException e) {
         // An interrupt only prints the trace: no error is shown and nothing is rolled back,
         // though the restart steps below still run.
         e.printStackTrace();
      }
      catch (ExecutionException e) {
         // The task threw: shown and rolled back as an unknown error.
         e.printStackTrace();
         FolderRenameEditor.showRenameError(this.owner, "<html>" + errorMessage + "<br>"
               + Messages.getMessage("MSG_SYNC_UNKNOWN") + "</html>");
         // No RenameResult exists on this path, so the rollback receives null.
         this.owner.rollbackRename(null);
      }

      // Reached after every non-cancelled outcome, including both exceptions, so the notifier,
      // sync worker and toolbar are restored each time.
      FolderRenameEditor.getFileManager(this.owner).getFrame().startNotifier();
      FolderRenameEditor.getFileManager(this.owner).getFrame().startSyncWorker();
      FolderRenameEditor.getFileManager(this.owner).setToolbarEnabled(true);
   }
}
