/*
 * Base for actions on the selected row of the panel's result table: actionPerformed records the
 * selected index on the panel, reads the ResultItem at that row and, when present, passes its
 * SyncResultItem handle to the subclass's runWithResult.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.ResultItem;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

abstract class SelectedResultAction extends ActionBase {
    protected PremiumPanel panel;

    public SelectedResultAction(PremiumPanel panel) {
        this.panel = panel;
    }
    
    @Override
    String getIconPath() {
        return null;
    }

    @Override
    String getTitleKey() {
        return null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            JTable table = panel.getContentPanel().getResultTable();
        DataModel model = ((DataModel)table.getModel());

        int row = table.getSelectedRow();
        // The raw selected index, -1 when nothing is selected, is handed to setFailureCount before
        // any null check.
        panel.setFailureCount(row);

        ResultItem item = (ResultItem) model.getRow(row);
        // A null row item ends the action without calling runWithResult.
        if (item == null) {
            return;
        }
        runWithResult(item.getResult().getHandle());
    }

    abstract void runWithResult(SyncResultItem item);
}
