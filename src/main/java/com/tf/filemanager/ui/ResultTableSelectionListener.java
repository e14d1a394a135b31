package com.tf.filemanager.ui;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to selection changes on the file table.
 */
public class ResultTableSelectionListener implements ListSelectionListener {
    private com.tf.filemanager.ui.abs.PremiumPanel host;
    
    /**
     * Creates a listener for synchronization issues.
     * 
     * @param aContextPanel The containing panel.
     */
    public ResultTableSelectionListener(com.tf.filemanager.ui.abs.PremiumPanel aContextPanel) {
        host = aContextPanel;
    }
    
    /**
     * Responds to the selection change by updating the detail panel on the
     * content panel.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events while the selection is still changing are skipped. Only the settled
        // selection rebuilds the detail view.
        if (e.getValueIsAdjusting()) {
            return;
        }

        //get table and detail panel
        com.tf.filemanager.ui.abs.FileManagerPanel contentPanel = host.getContentPanel();
        DetailPanel detailPanel = contentPanel.getDetailPanel();

        // when table sorting is progressing, return without processing value
        // change
        String property = (String) contentPanel.getResultTable()
                .getClientProperty("TABLE_SORTING");
        // While the table's TABLE_SORTING client property is "true" (any case), selection events
        // caused by re-sorting are ignored.
        if (property != null
                && property.equalsIgnoreCase("true")) {
            return;
        }

        //we need to drill down into the detail panel to find the
        // container to put another panel into
        DetailContainerPanel view = (DetailContainerPanel)detailPanel.getIssueDetailView();

        JTable table = contentPanel.getResultTable();
        int selectedRow = table.getSelectedRow();

        //deselect table row
        if (selectedRow < 0) {
            contentPanel.setDividerVisible(false);
            return;
        }
        
        com.tf.filemanager.ui.model.DataModel model = (com.tf.filemanager.ui.model.DataModel) table.getModel();
        com.tf.filemanager.ui.model.ResultItem selectedItem = (com.tf.filemanager.ui.model.ResultItem)model.getRow(selectedRow);
        // A row with no item leaves the detail view unchanged.
        if (selectedItem == null) return;
        
        com.tf.filemanager.sync.result.HandlePairResult syncItem = selectedItem.getResult();
        
        // The factory chooses the panel type from the result's class.
        view.setDetail(SyncIssuePanelFactory.createIssuePanel(host, syncItem));

        detailPanel.showDetail(false);
    }

}
