/*
 * Keeps the result table in step with sync results. populateRows rebuilds the list from scratch
 * with one ResultItem per HandleExceptionResult. removeRows deletes rows for SyncedResult entries,
 * then refreshes the conflict status, reports an empty list and hides the detail divider.
 */
package com.tf.filemanager.ui;

import java.util.List;

import javax.swing.table.DefaultTableModel;

public class SyncTableHelper {

    /**
     * Loads results from sync and displays them in the table.
     */
    public static void populateRows(com.tf.filemanager.ui.abs.PremiumFrame aContextPanel,
                                    FileListController aListController, List results) {
        aListController.clearRows();

        for (com.tf.filemanager.sync.result.HandlePairResult item : (List<com.tf.filemanager.sync.result.HandlePairResult>) results) {
            // Only HandleExceptionResult items become rows; every other result is skipped.
            if (item instanceof com.tf.filemanager.sync.result.HandleExceptionResult) {
                com.tf.filemanager.ui.model.ResultItem fileItem = new com.tf.filemanager.ui.model.ResultItem();
                fileItem.setResult(item);
                com.tf.filemanager.sync.absclass.SyncEntry syncEntry = item.getHandle().getLocalEntry();
                com.tf.filemanager.sync.absclass.SyncEntry syncEntry2 = item.getHandle().getRemoteEntry();
                // When both entries exist, the remote entry's hidden flag overrides the local one;
                // when neither exists, the row is not hidden.
                boolean isFiltered = false;
                if (syncEntry != null) {
                    isFiltered = syncEntry.isHidden();
                }
                if (syncEntry2 != null) {
                    isFiltered = syncEntry2.isHidden();
                }
                fileItem.setHidden(isFiltered);
                aListController.addRow(fileItem);
            }
        }
    }

    /**
     * Removes rows for resolved results from the table.
     */
    public static void removeRows(com.tf.filemanager.ui.abs.PremiumPanel aContextPanel,
                                  FileListController aListController, List results) {
        DefaultTableModel model = (DefaultTableModel) ((com.tf.filemanager.ui.model.FileTableModel) aContextPanel
                .getContentPanel().getResultTable().getModel()).getTableModel();
        // Every removal uses the same index, the host's failure count, so the rows below shift up.
        // With a count of 2 and three SyncedResult items, the rows originally at 2, 3 and 4 are
        // removed.
        int index = aContextPanel.getFailureCount();

        for (com.tf.filemanager.sync.result.HandlePairResult item : (List<com.tf.filemanager.sync.result.HandlePairResult>) results) {
            if (item instanceof com.tf.filemanager.sync.result.SyncedResult) {
                model.removeRow(index);
            }
        }

        // Notify model and JTable
        model.fireTableDataChanged();
        // The row count is read after the removals, so the status and the empty-list check reflect
        // only the remaining rows.
        aContextPanel.getContentPanel().showConflictStatus(model.getRowCount());

        if (model.getRowCount() == 0) {
            aListController.onListEmpty();
        }

        aContextPanel.getContentPanel().setDividerVisible(false);
    }

}
