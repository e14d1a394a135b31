/*
 * Turns a failed sync result into a message panel and a heading. getContent and getTitle test the
 * result's type in the same order, so the first matching type sets both the text and the title.
 * Only the server-folder, local-folder, local-info, generic SyncErrorResult and unrecognised cases
 * also get a button bound to the "mailto" action. The error icon is used in every case.
 */
package com.tf.filemanager.ui;

import com.tf.io.custom.CustomIOException;

import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

class SyncErrorPanel extends IssueDetailPanel {
    
    SyncErrorPanel(com.tf.filemanager.ui.abs.PremiumPanel aContextPanel,
            com.tf.filemanager.sync.result.HandlePairResult aIssue) {
        super(aContextPanel, aIssue);
        initLayout();
    }
    
    @Override
    public JPanel getContent() {
        String msg = "";
        
        // addButton starts true and each branch sets it again: filename conflicts, invalid names,
        // network errors, invalid formats and oversized files show only the message.
        boolean addButton = true;

        if (syncItem instanceof com.tf.filemanager.sync.result.FilenameConflictResult) {
            msg = Messages.getMessage("MSG_SYNC_FILENAME_CONFLICT");
            addButton = false;
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.InvalidFilenameResult) {
            msg = Messages.getMessage("MSG_SYNC_FILENAME_INVALID");
            addButton = false;
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.NetworkErrorResult) {
            msg = Messages.getMessage("MSG_SYNC_NETWORK_ERROR");
            addButton = false;
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.InvalidFileFormatResult) {
            msg = Messages.getMessage("MSG_SYNC_FILEFORMAT_INVALID");
            addButton = false;
        }        
        else if (syncItem instanceof com.tf.filemanager.sync.result.ServerFolderErrorResult) {
            msg = Messages.getMessage("MSG_CANNOT_CREATE_SERVER_FOLDER");
            addButton = true;
        }
        
        else if (syncItem instanceof com.tf.filemanager.sync.result.LocalFolderErrorResult) {
            msg = Messages.getMessage("MSG_CANNOT_CREATE_LOCAL_FOLDER");
            addButton = true;
        }
        
        else if (syncItem instanceof com.tf.filemanager.sync.result.LocalInfoErrorResult) {
            msg = Messages.getMessage("MSG_CANNOT_UPDATE_LOCAL_INFO_FILE");
            addButton = true;
        }

        else if (syncItem instanceof com.tf.filemanager.sync.result.FileTooLargeResult) {
            addButton = false;
            msg = Messages.getMessage("MSG_FILESIZE_OVER");
            // The limit from the settings is shown in the largest unit it strictly exceeds, using
            // integer division. For example, 5,242,880 gives 5MB, while exactly 1,048,576 is not
            // above megaByte and so shows as 1024KB; 800 stays as 800Bytes.
            int fileSize = controller.getFrame().getSettings().getMaxFileSize();
            int megaByte = 1024 * 1024;
            if (fileSize > megaByte) {
                fileSize = fileSize / 1024 / 1024;
                // replaceAll swaps every '%' in the message for the size text, not only the first
                // one.
                msg = msg.replaceAll("%", fileSize + "MB");
            } else if (fileSize > 1024) {
                fileSize = fileSize / 1024;
                msg = msg.replaceAll("%", fileSize + "KB");
            } else {
                msg = msg.replaceAll("%", fileSize + "Bytes");
            }
        } else if (syncItem instanceof com.tf.filemanager.sync.result.SyncErrorResult) {
            addButton = true;
            // The cause's own message is shown. With the debug flag on, the stack trace of any
            // cause other than a CustomIOException is printed as well.
            Exception e = ((com.tf.filemanager.sync.result.SyncErrorResult)syncItem).getCause();
            if (e != null) {
                if (e instanceof CustomIOException) {
                    msg = ((CustomIOException)e).getMessage();
                } else if (e instanceof IOException) {
                    IOException ioException = (IOException)e;
                    msg = ioException.getMessage();
                    if (com.tf.common.debug.DebugFlags.DEBUG) {
                        ioException.printStackTrace();    
                    }
                } else {
                    msg = e.getMessage();
                    if (com.tf.common.debug.DebugFlags.DEBUG) {
                        e.printStackTrace();
                    }
                }
            } else {
                msg = Messages.getMessage("MSG_SYNC_UNKNOWN");
            }
        } else {
            // Any result type not matched above gets the unknown-sync message and the mailto
            // button.
            addButton = true;
            msg = Messages.getMessage("MSG_SYNC_UNKNOWN");
        }
        
        Icon icon = IconCache.loadIcon(UiConstants.ERROR_ICON, getClass().getClassLoader());

        if (addButton) {
            JButton b = new JButton(getAction("mailto"));
            return new MessagePanel(msg, icon, b);
        }
        
        return new MessagePanel(msg, icon);
    }
    
    @Override
    public String getTitle() {
        String title = "";
        
        if (syncItem instanceof com.tf.filemanager.sync.result.FilenameConflictResult) {
            title = Messages.getMessage("SID_ISSUE_CONFLICT_FILENAME");
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.InvalidFilenameResult) {
            title = Messages.getMessage("SID_ISSUE_INVALID_FILENAME");
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.NetworkErrorResult) {
            title = Messages.getMessage("SID_ISSUE_NETWORK");
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.InvalidFileFormatResult) {
            title = Messages.getMessage("SID_ISSUE_INVALID_FILEFORAMT");
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.ServerFolderErrorResult) {
            // The server-folder, local-folder and local-info errors share the generic
            // unknown-issue title, even though each has its own message.
            title = Messages.getMessage("SID_ISSUE_UNKNOWN");
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.LocalFolderErrorResult) {
            title = Messages.getMessage("SID_ISSUE_UNKNOWN");
        }
        else if (syncItem instanceof com.tf.filemanager.sync.result.LocalInfoErrorResult) {
            title = Messages.getMessage("SID_ISSUE_UNKNOWN");
        } else if (syncItem instanceof com.tf.filemanager.sync.result.FileTooLargeResult) {
            title = Messages.getMessage("SID_ISSUE_FILE_TOO_LARGE");
        } else {
            title = Messages.getMessage("SID_ISSUE_UNKNOWN");
        }
        
        return title;
    }
}
