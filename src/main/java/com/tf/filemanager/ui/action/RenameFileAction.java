/*
 * Menu action that starts in-place renaming of the selected file in the content table. An OEM hook
 * may veto it first. Without a logged-in session it shows a warning in the message pane; otherwise
 * it hands the event to the table's rename editor at the selected row.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.ManagerContext;
import com.tf.common.oem.OemHooks;
import com.tf.common.swing.ClosableMessagePane;
import com.tf.common.swing.MessagePaneMode;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.RenameCellEditor;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class RenameFileAction extends ActionBase {
    private PremiumPanel controller;

    public RenameFileAction(PremiumPanel controller) {
        this.controller = controller;
    }

    @Override
    String getIconPath() {
        // With no icon path, ActionBase sets no small icon.
        return null;
    }

    @Override
    String getTitleKey() {
        // Returns the localized text itself, which ActionBase stores as the action name.
        return Messages.getMessage("SID_RENAME");
    }

    public void actionPerformed(ActionEvent evt) {
        // A null hook result counts as no objection; only an explicit false stops the rename.
        Boolean result = (Boolean) OemHooks.invoke(
        "manager.beforeRenameFileMenuItemUI", evt);
        if (result != null) {
            if (!result) {
                return;
            }
        }
        // check if user is logged in for proceeding renaming file
        if (!ManagerContext.getInstance().getLoginSession().isLoggedIn()) {
          String errorMessage=Messages.getMessage("MSG_FILEACTION_WARNING");
          errorMessage+="<br>"+ Messages.getMessage("MSG_LOGIN_WARNING");
          errorMessage = "<html>" + errorMessage + "</html>";
          controller.showErrorMessage(Messages.getMessage("SID_FILEFOLDER_ERROR_TITLE"), errorMessage);
          // The warning is shown as closable text.
          controller.getMessagePane().setMode(MessagePaneMode.TEXT);
          ((ClosableMessagePane) controller.getMessagePane()).setClosable(true);
          controller.setMessageVisible(true);
        }
        else
        {  
          JTable arg1Table = controller.getContentPanel().getTable();

          int row = arg1Table.getSelectedRow();
          // The table's default editor for Object cells is cast to RenameCellEditor, and editing
          // starts in column 0.
          RenameCellEditor fileEditor = (RenameCellEditor) arg1Table.getDefaultEditor(Object.class);
          fileEditor.startEditing(row, 0, evt);
        }
    }
}
