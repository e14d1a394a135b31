/*
 * Fills the detail panel from the file table's selection once a selection change settles. It
 * clears the details and hides the divider when several rows are selected. For one selected row it
 * shows the local size and times, preferring the file on disk over the stored entry. When the
 * frame is logged in it then shows the online entry's details. Times from a SyncListEntry pass
 * through CacheFiles.parseTime before display, while NosEntry values are shown as stored.
 */
package com.tf.filemanager.ui;

import java.io.File;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.tf.filemanager.sync.absclass.SyncEntry;
import com.tf.filemanager.sync.impl.nos.datastruct.NosEntry;
import com.tf.filemanager.sync.impl.smb.CacheFiles;
import com.tf.filemanager.sync.impl.smb.datastruct.synclist.SyncListEntry;
import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.filemanager.ui.abs.FileManagerPanel;
import com.tf.filemanager.ui.model.DataModel;
import com.tf.filemanager.ui.model.FileItem;

public class FileTableSelectionListener implements ListSelectionListener {

    /**
     * Supplies the content panel and the frame; both are read again on every selection change
     * rather than cached.
     */
    private com.tf.filemanager.ui.abs.PremiumPanel owner;

    public FileTableSelectionListener(com.tf.filemanager.ui.abs.PremiumPanel owner) {

        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        // Events fired while the selection is still changing are skipped, so the details are
        // rebuilt once per finished selection.
        if (e.getValueIsAdjusting()) {
            return;
        }

        FileManagerPanel contentPanel = owner.getContentPanel();

        DetailPanel detailPanel = contentPanel.getDetailPanel();
        FileDetailPanel detailView = (FileDetailPanel)detailPanel.getFileDetailView();
        // Cleared first so that every early return below leaves an empty detail view rather than
        // the values of the previous row.
        detailView.clearDetails();

        JTable fileTable = contentPanel.getFileTable();

        // With several rows selected no single item's details can be shown, so only the divider is
        // hidden and the detail panel is not shown.
        if (fileTable.getSelectedRowCount() > 1) {
            contentPanel.setDividerVisible(false);
            return;
        }

        int row = fileTable.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected.
        if (row < 0) {
            return;
        }

        contentPanel.updateActionStates(row);

        detailView.showLocalState(true);

        DataModel dataModel = (DataModel)fileTable.getModel();
        FileItem item = (FileItem)dataModel.getRow(row);
        if (item == null) {
            return;
        }

        SyncEntry localResult = item.getResult().getLocalEntry();

        if (localResult != null) {
            // These "0" defaults are shown when the entry has no file path.
            String localSize = "0";
            String localModified = "0";
            String localFname = localResult.getFilePath();
            // When the local file exists its current length and modification time are used;
            // otherwise the values recorded in the entry are used.
            if (localFname != null && !localFname.equals("")) {
                File file = new File(localFname);
                if (file.exists()) {
                    localSize = String.valueOf(file.length());
                    localModified = String.valueOf(file.lastModified());
                } else {
                    localSize = localResult.getSize();
                    localModified = localResult.getModified();
                    
                    // Only SyncListEntry times need CacheFiles.parseTime; times from other entry
                    // types are passed on as stored.
                    if(localResult instanceof SyncListEntry)
                    	localModified = String.valueOf(CacheFiles.parseTime(localResult.getModified()));
                }
            }

            detailView.setLocalSize(localSize);

            // The created time always comes from the entry, even when the file exists on disk.
            String localCreated = localResult.getCreated();
            if(localResult instanceof SyncListEntry)
            	localCreated = String.valueOf(CacheFiles.parseTime(localResult.getCreated()));
            detailView.setLocalCreated(localCreated);
            detailView.setLocalModified(localModified);
        } else {
            // Without a local entry only size and modified time are set, from the local path;
            // File.length and lastModified give 0 when the file does not exist, and the created
            // field stays cleared.
            if(item.getResult().getLocalPath() != null) {
                File file = new File(item.getResult().getLocalPath());
                detailView.setLocalSize(Long.toString(file.length()));
                detailView.setLocalModified(Long.toString(file.lastModified()));
            }
        }

        boolean isLoggedIn = owner.getFrame().isLoggedIn();
        if (isLoggedIn) {
        	
            SyncResultItem sri = item.getResult();
            if(sri != null) {
		        SyncEntry resultItem = sri.getRemoteEntry() ;
		
		        if (resultItem != null) {
		            // A NosEntry is shown as stored; a SyncListEntry shows its editor by name and
		            // its times parsed. Any other remote type sets no fields but still shows the
		            // online section.
		            if (resultItem instanceof NosEntry) {
		            	NosEntry syncList = (NosEntry)resultItem;
		                detailView.setOnlineCreated(syncList.getCreated());
		                detailView.setOnlineSize(syncList.getSize());
		                detailView.setOnlineModified(syncList.getModified());
		                detailView.setOnlineEditor(syncList.getEditor());
		            } else if (resultItem instanceof SyncListEntry){
		            	SyncListEntry syncList = (SyncListEntry)resultItem;
		                detailView.setOnlineEditor(syncList.getEditor().getName());
		                detailView.setOnlineCreated(String.valueOf(CacheFiles.parseTime(syncList.getCreated())));
		                detailView.setOnlineSize(syncList.getSize());
		                detailView.setOnlineModified(String.valueOf(CacheFiles.parseTime(syncList.getModified())));	            	
		            }
		            
		            detailView.showOnlineState(true);
		        } else {
		            // A result without a remote entry hides the online section with the notice
		            // off, unlike the logged-out case below, which turns the notice on.
		            detailView.showOnlineState(false);
		            detailView.setOnlineNotice(false);
		        }
            }
        } else {
            detailView.showOnlineState(false);
            detailView.setOnlineNotice(true);
        }

        // Reached by every single selected row that has an item, whatever the login state.
        detailPanel.showDetail(true);
    }

}
