/*
 * Background worker that creates a folder under a given parent through the frame's sync manager
 * and reports the outcome in the file manager's message pane. doInBackground starts a 0 to 100
 * progress bar, calls createFolder with the name read from the CreateFolderAction controller, and
 * returns the OperationResult. done() then maps the result code either to adding and selecting the
 * new folder node or to an HTML error text shown by showError. Both the cancelled path and the
 * normal path end by re-enabling the webtop button and restarting the notifier and sync worker.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.swing.BackgroundWorker;
import com.tf.common.swing.DialogOption;
import com.tf.common.swing.OptionMessagePane;
import com.tf.filemanager.sync.result.OperationResult;
import com.tf.filemanager.sync.result.ResultCode;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.ResultCodes;
import com.tf.filemanager.ui.model.FileItem;

import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;

/**
 * SwingWorker for creating new folder action
 */
class CreateFolderWorker extends BackgroundWorker {
	/**
	 * Sync entry under which the new folder is created; the controller supplies the folder name,
	 * message panel and file manager.
	 */
	private SyncResultItem parentFolder;
	final CreateFolderAction controller;

	public CreateFolderWorker(CreateFolderAction controller, SyncResultItem parentFolder) {
		this.controller = controller;
		this.parentFolder = parentFolder;
	}

	@Override
	protected Object doInBackground() throws Exception {
		// The bar is set to its full value only after createFolder returns; there are no
		// intermediate steps.
		CreateFolderAction.getMessagePanel(controller).startProgress(0, 100);
		CreateFolderAction.getFileManager(controller).setMessageVisible(true);

		// Its OperationResult is returned below and read back by get() in done().
		OperationResult result = CreateFolderAction.getFileManager(controller).getFrame().getSyncManager()
				.createFolder(parentFolder, CreateFolderAction.getFolderName(controller));

		CreateFolderAction.getMessagePanel(controller).setProgress(100);
		return result;
	}

	@Override
	protected void done() {
		// A cancelled worker has no result to read, so get() is skipped; only the message area is
		// hidden, the button enabled again and the menu and toolbar are refreshed.
		if (isCancelled()) {
			CreateFolderAction.getFileManager(controller).setMessageVisible(false);
			CreateFolderAction.getFileManager(controller).setWebtopButtonEnabled(true);
			CreateFolderAction.getFileManager(controller).getFrame().startNotifier();
			CreateFolderAction.getFileManager(controller).getFrame().startSyncWorker();
			return;
		}

		// Every error text starts from this one template, with the folder name substituted.
		String message = Messages.getMessage("SID_CREATE_FOLDER_ERROR");
		// quoteReplacement stops replaceAll from reading $ or \ in the name as group references; a
		// folder called a$1 would otherwise fail here.
		message = message.replaceAll("%FOLDERNAME%", Matcher.quoteReplacement(CreateFolderAction.getFolderName(controller)));
		try {
			// get() returns the object from doInBackground; if that method threw, get() throws
			// ExecutionException, handled below.
			OperationResult result = (OperationResult) get();

			ResultCode code = result.getResultCode();
			// On success the message area is hidden, the folder is added as a node through the
			// controller and that node is selected in the file list.
			if (code == ResultCode.SUCCESS) {
				CreateFolderAction.getFileManager(controller).setMessageVisible(false);
				FileItem item = controller.addFolderNode(result);
				CreateFolderAction.getFileManager(controller).getContentPanel().getFileListController().selectItem(item);
	        } else if (code == ResultCode.ALREADY_EXISTS_LOCAL_FILENAME
	                || code == ResultCode.ALREADY_EXISTS_SERVER_FILENAME) {
	    		// Existing-name codes, local or server, append two warning lines, and the
	    		// placeholder is substituted again in case those messages contain it.
	    		message = message+"<br>"+Messages.getMessage("MSG_FOLDER_EXISTS_WARNING")+"<br>"+Messages.getMessage("MSG_NAME_FOLDER_WARNING");
	    		message = "<html>"+message+"<html>";
	    		if (message.indexOf("%FOLDERNAME%") > 0)
	    			message = message.replaceAll("%FOLDERNAME%", Matcher
							.quoteReplacement(CreateFolderAction.getFolderName(controller)));
				showError(message);
			} else if (code == ResultCode.CANCEL) {
				// Cancel, local failure and server failure each append their own numeric code from
				// ResultCodes so the three cases can be told apart.
				message = message+"<br>"+"error code : "+ResultCodes.cancelCode;
				message = "<html>"+message+"</html>";
				showError(message);
			} else if (code == ResultCode.CREATE_FOLDER_FAILD_LOCAL) {
				message = message+"<br>"+"error code : "+ResultCodes.localFolderFailedCode;
				message = "<html>"+message+"</html>";
				showError(message);
			} else if (code == ResultCode.CREATE_FOLDER_FAILD_SERVER) {
				message = message+"<br>"+"error code : "+ResultCodes.serverFolderFailedCode;
				message = "<html>"+message+"</html>";
				showError(message);
			} else if (code == ResultCode.ERROR) {
				// ERROR appends the generic unknown text plus the enum constant's string form in
				// parentheses.
				message = "<html>"+message+"<br>"+Messages.getMessage("MSG_SYNC_UNKNOWN")+" ("+ResultCode.ERROR+")"+"</html>";
				showError(message);
			} else if (code == ResultCode.INVALID_FILE_NAME) {
				message = message+"<br>"+Messages.getMessage("MSG_CR_INVALIDNAME_ERROR");
				message = "<html>"+message+"</html>";
				showError(message);
			} else if (code == ResultCode.LOCAL_CANT_UPDATE_INFO_FILE) {
				message = message+"<br>"+Messages.getMessage("MSG_CANNOT_UPDATE_LOCAL_INFO_FILE");
				message = "<html>"+message+"</html>";
				showError(message);
			} else if (code == ResultCode.LOCAL_FILE_LOCKED || code == ResultCode.SERVER_FILE_LOCKED) {
				message = message+"<br>"+Messages.getMessage("MSG_USE_WARNING");
				message = "<html>"+message+"</html>";
				showError(message);
			} else {
				// Any other code gets the generic unknown message.
				message = message+"<br>"+Messages.getMessage("MSG_SYNC_UNKNOWN");
				message = "<html>"+message+"</html>";
				showError(message);
			}
		} catch (InterruptedException e) {
			// An interrupted get() only logs; no dialog is shown, but the cleanup below still
			// runs.
			e.printStackTrace();
		} catch (ExecutionException e) {
			// A failure inside doInBackground shows the base template plus the unknown message.
			e.printStackTrace();
			showError("<html>"+message+"<br>"+Messages.getMessage("MSG_SYNC_UNKNOWN")+"</html>");
		}
		// Runs after every handled outcome, so the button, notifier and sync worker are restored
		// even when an error was shown.
		CreateFolderAction.getFileManager(controller).setWebtopButtonEnabled(true);
		CreateFolderAction.getFileManager(controller).getFrame().startNotifier();
		CreateFolderAction.getFileManager(controller).getFrame().startSyncWorker();
	}
	
	/**
	 * Shows the message under the create-error title as a closable pane with default options, then
	 * makes the message area visible.
	 */
	private void showError(String message) {
		String title = Messages.getMessage("SID_CREATE_ERROR_TITLE");
		CreateFolderAction.getFileManager(controller).showIconMessage(title, message);
		CreateFolderAction.getFileManager(controller).getMessagePane().setOption(DialogOption.DEFAULT);
		((OptionMessagePane) CreateFolderAction.getFileManager(controller).getMessagePane()).setClosable(true);
		CreateFolderAction.getFileManager(controller).setMessageVisible(true);
	}

}
