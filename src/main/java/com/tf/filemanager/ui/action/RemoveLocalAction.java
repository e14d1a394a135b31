/*
 * Action that deletes one local file, whose path is given to the constructor, then removes the
 * matching entry from the result table and the folder tree. The outcome is reported by queuing
 * DeleteSuccessTask or DeleteFailedTask on the event thread, and those tasks reach this action's
 * panel through the static getPanel accessor. Only after a successful delete does it drop the
 * selected result row, show the empty view if the table is now empty, disable the result buttons,
 * and find the folder node by decoded relative path to remove the child that holds the same result
 * object.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.FileListController;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FileTableModel;
import com.tf.filemanager.ui.model.FolderNode;
import com.tf.filemanager.ui.model.ResultItem;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveLocalAction extends ActionBase {
    
    private PremiumPanel panel;
    /**
     * The file deleted comes from this field, while the row removed below comes from the table's
     * current selection.
     */
    private String filePath;
    
    public RemoveLocalAction(PremiumPanel panel, String property) {
        this.panel = panel;
        this.filePath = property;
    }

    /**
     *{@inheritDoc}
     */
    @Override
    String getIconPath() {
        return null;
    }

    /**
     *{@inheritDoc}
     */
    @Override
    String getTitleKey() {
        return Messages.getMessage("SID_REMOVE_LOCAL_BTN");
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean result = false;
        File _file = new File(this.filePath);
        // A missing file leaves result false, so no message is shown and the table and tree are
        // untouched.
        if (_file.exists()) {
            result = _file.delete();
            if (result) {//성공했을때 메시지 표시
                // Messages go through invokeLater so the pane is updated on the event dispatch
                // thread.
                SwingUtilities.invokeLater(new DeleteSuccessTask(this));
            }
            else {//실패했을때 메시지 표시
                SwingUtilities.invokeLater(new DeleteFailedTask(this));
            }
        }
        
        if (result) {
            JTable table = panel.getContentPanel().getResultTable();
            DataModel model = ((DataModel)table.getModel());

            int row = table.getSelectedRow();
            
            ResultItem resultItem = (ResultItem) model.getRow(row);
            
            model.removeRow(row);
            
            // Once the last row is removed the empty view is shown.
            if (((FileTableModel)model).getRowCount() == 0) {
                panel.getContentPanel().setEmptyViewVisible(true);
            }
            
            panel.getContentPanel().setResultButtonsEnabled(false);
            
            SyncResultItem item = resultItem.getResult().getHandle();
            // A null path ends here after the table row is already removed, leaving the tree as it
            // was.
            String path = com.tf.filemanager.ui.UiUtils.getDecodedRelativePath(panel.getFrame(),item.getPath(), false);
            
            if (path == null) {
                return;
            }
            
            FileListController fileList = panel.getContentPanel().getFileListController();
            // findNode searches from the root for the node at this path; its user object is cast
            // to FolderNode.
            DefaultMutableTreeNode treeNode = fileList.findNode(fileList.rootNode, path);
            FolderNode folderNode = (FolderNode)treeNode.getUserObject();
            
            Vector children = folderNode.getChildren();
            for (int i = 0; i < children.size(); i++) {
                FileItem child = (FileItem)children.get(i);
                // Compares by reference, so only the child holding this exact SyncResultItem is
                // removed, and the loop stops at the first match.
                if (child.getResult() == item) {
                    folderNode.removeChild(child);
                    break;
                }
            }
            
            // The node is refreshed and then expanded so the tree shows its children without the
            // removed one.
            fileList.refreshNode(treeNode);
            fileList.expandNode(treeNode, false);
            
        }// result
    }// action

    /**
     * Static accessor that lets DeleteSuccessTask and DeleteFailedTask reach the private panel.
     */
    static PremiumPanel getPanel(RemoveLocalAction action) {
        return action.panel;
    }

}
