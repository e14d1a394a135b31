package com.tf.filemanager.ui;

import com.tf.filemanager.ui.model.FileTableModel;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A Runnable for restoring file selection.
 */
 class RestoreSelectionRunnable
    implements Runnable
{
    DefaultMutableTreeNode node;
    int rows[];
    final FileListController controller;


    public RestoreSelectionRunnable(FileListController controller, DefaultMutableTreeNode node, int rows[])
    {
        this.controller = controller;
        this.node = node;
        this.rows = rows;
    }


    public void run()
    {
        JTable table = controller.panel.getFileTable();
        // Locks the table while the saved selection is applied.
        synchronized (table)
        {

            FileTableModel model = (FileTableModel) table.getModel();
            DefaultTableModel defModel = (DefaultTableModel) model.getBaseModel();
            // Restore only if the same folder node is still selected; otherwise the saved rows
            // would point at another folder's files.
            DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode) FileListController.getFolderTree(controller).getSelectionPath().getLastPathComponent();
            if (tempNode == node)
            {
                int baseRowCount = defModel.getRowCount();
                int len = rows.length;
                // Rows are base-model indices mapped through toViewRow, so sorting does not
                // matter. Nothing is restored when there are no saved rows or more than the model
                // now has, and a row past the table's end (removed since) is skipped. Rows are
                // added to the current selection.
                if (len > 0 && len <= baseRowCount)
                {
                    for (int i = 0; i < len; i++)
                    {
                        int row = model.toViewRow(rows[i]);
                        if (row < table.getRowCount())
                        {
                            table.addRowSelectionInterval(row, row);
                        }
                    }
                }
            }
        }
    }
}
