/*
 * Menu action that starts renaming the folder selected in the folder table. It uses the same
 * OEM-hook veto and login check as the file rename, and a missing login shows a closable warning
 * in place of the editor.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.ManagerContext;
import com.tf.common.oem.OemHooks;
import com.tf.common.swing.ClosableMessagePane;
import com.tf.common.swing.MessagePaneMode;
import com.tf.filemanager.ui.FolderRenameEditor;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.awt.event.ActionEvent;

public class RenameFolderAction extends ActionBase {
    PremiumPanel controller;

    public RenameFolderAction(PremiumPanel controller) {
        this.controller = controller;
    }

    @Override
    String getIconPath() {
        return null;
    }

    @Override
    String getTitleKey() {
        return Messages.getMessage("SID_RENAME");
    }

    public void actionPerformed(ActionEvent evt) {
		Boolean result = (Boolean) OemHooks.invoke(
				"manager.beforeRenameFolderMenuItemUI", evt);
		// A null hook result means no answer, and only false cancels.
		if (result != null) {
			if (!result) {
				return;
			}
		}

        // check if user is logged in for proceeding renaming folder
        if (!ManagerContext.getInstance().getLoginSession().isLoggedIn()) {
        	String errorMessage=Messages.getMessage("MSG_FOLDERACTION_WARNING");
        	errorMessage+="<br>"+ Messages.getMessage("MSG_LOGIN_WARNING");
        	errorMessage = "<html>" + errorMessage + "</html>";
        	// The heading of this warning reuses the SID_CREATE_FOLDER_TITLE message.
        	controller.showErrorMessage(Messages.getMessage("SID_CREATE_FOLDER_TITLE"), errorMessage);
        	controller.getMessagePane().setMode(MessagePaneMode.TEXT);
        	((ClosableMessagePane) controller.getMessagePane()).setClosable(true);
        	controller.setMessageVisible(true);
        }
        else
        {  
        	// Uses the folder table's current cell editor, cast to FolderRenameEditor, and starts
        	// editing without passing a row or event.
        	FolderRenameEditor editor = (FolderRenameEditor) controller.getContentPanel().getFolderTable()
            	.getCellEditor();
        	editor.startEditing();
        }
    }

}
