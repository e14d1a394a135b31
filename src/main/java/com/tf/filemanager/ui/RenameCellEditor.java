package com.tf.filemanager.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

/**
 * Provides an edit-in-place table cell editor for renaming files.
 */
public class RenameCellEditor extends AbstractCellEditor implements 
TableCellEditor, CellEditorListener, ActionListener, ListSelectionListener,
FileActionListener {

	/**
	 * Registers itself as its own editor listener and as a selection listener on the table. This
	 * lets it track the pre-click selection and react when editing stops.
	 */
	public RenameCellEditor(com.tf.filemanager.ui.abs.PremiumPanel aContextPanel, JTable aTable) {
		host = aContextPanel;
		textField = new JTextField();
		textField.setBorder(BorderFactory.createLineBorder(Color.black));
		textField.setFocusable(true);
		textField.addFocusListener(new FileRenameFocusListener(this));
		textField.setOpaque(false);
        editorPanel = new JPanel();
        editorPanel.setOpaque(false);
        editorPanel.setLayout(new BorderLayout());
        iconLabel = new JLabel();
        editorPanel.add(iconLabel, BorderLayout.WEST);
        editorPanel.add(textField, BorderLayout.CENTER);
        setTable(aTable);
		this.addCellEditorListener(this);
        aTable.getSelectionModel().addListSelectionListener(this);
				
        InputMap inMap = textField.getInputMap();
        ActionMap actMap = textField.getActionMap();
		Action cancelAction = new CancelEditorAction(this, aTable);
        // Escape in the text field runs the cancel action.
        KeyStroke escKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		inMap.put(escKey, "esc");		
		actMap.put("esc", cancelAction);
	}
	
	/**
	 * Returns the text after the last dot: "a.tar.gz" gives "gz". With no dot, lastIndexOf is -1,
	 * so the whole name is returned.
	 */
	private String extensionOf(String fileName) {
        return fileName.substring((fileName.lastIndexOf('.') + 1));
    }
	
    /**
     * Determines whether this cell is edit in place editable.
     * 
     * @note: Returns true only for action events; mouse clicks schedule a
     *        delayed edit instead.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {
    	// Edition 1 never allows in-place rename.
    	if (com.tf.webtop.premium.abs.filemanager.LicenseChecker.getEdition() == 1) {
    		return false;
    	}
    	
    	if (anEvent == null) return false;
    	
    	// Block if renaming is not allowed
    	if (com.tf.common.manager.SingletonManager.getSharedManager().getFileOptions().canRename() == false) {
    		return false;
    	}

    	boolean doEdit = false;

        // A mouse click qualifies only when it lands on the row that was already selected before
        // the click. An ActionEvent from a non-table source starts editing at once.
        if (anEvent.getSource() instanceof JTable) {
            // if the table row selected is not the same as the table row where
            // the MouseEvent occurred, then do nothing
            setTable((JTable) anEvent.getSource());                   

            if (anEvent instanceof MouseEvent) {               
                Point ptSelectedPointofCurrentSelectedRow = ((MouseEvent) anEvent).getPoint();
                int rowUnderPoint = table.rowAtPoint(ptSelectedPointofCurrentSelectedRow);                   
                doEdit = (selectedRow > -1 && rowUnderPoint > -1 && selectedRow == rowUnderPoint);
            }
        } else if (anEvent instanceof ActionEvent) {
        	return true;
        }

        // Anything else stops a pending timer, so a second click within the delay cancels the
        // scheduled rename.
        if (doEdit == true && isRenameTrigger(anEvent)) {
            scheduleEdit();
        } else if (editDelayTimer != null && editDelayTimer.isRunning() ){
            editDelayTimer.stop();
        }
        
        // Always return false since we need a delayed response.
		return false;
    }
    

    /**
     * Determines whether the mouse event should trigger a rename operation.
     * 
     * @param anEvent The mouse event.
     * 
     * @return true If the user single-clicked with the left mouse button.
     */
    private boolean isRenameTrigger(EventObject anEvent) {
    	if (anEvent instanceof MouseEvent == false) {
    		return false;
    	}
    	
    	if (!SwingUtilities.isLeftMouseButton((MouseEvent)anEvent)) {
    		return false;
    	}

    	int clicks = ((MouseEvent)anEvent).getClickCount();
    	
    	// Only a single left click qualifies; a double click is left to other handlers.
    	if (clicks != 1) {
    		return false;
    	} else {
    		return true; // we will handle this after a timer expires.
    	}
    }


	/**
     * Schedules editing mode in response to a mouse click after a particular
     * period.
     */
    private void scheduleEdit() {
        // A single-shot 1200 ms timer is created lazily and reused. Its expiry calls
        // actionPerformed.
        if (editDelayTimer == null) {
            editDelayTimer = new Timer(1200, this);
            editDelayTimer.setRepeats(false);
        }
        editDelayTimer.start();
    }
    

    /**
     * This method is executed whenever a timer expires.
     */
    public void actionPerformed(ActionEvent anEvent) {
    	// check for null
    	if (table == null) {
    		return;
    	}
    	
        // Editing always starts in column 0 of the row selected at expiry.
        if (selectedRow > -1) {
            startEditing(this.selectedRow, 0, anEvent);
        }
    }
    
    
    /**
     * Puts the table into edit mode. If syncing currently, interrupt the sync.
     */
    public void startEditing(int aRow, int aColumn, ActionEvent anEvent) {
    	this.lastEvent = anEvent;

    	host.getFrame().stopNotifier();
    	host.getFrame().stopSyncWorker();

    	// During a sync, editing does not begin here. The busy message shows, this editor is
    	// registered with BusyStateHolder, and the sync is asked to stop.
    	if (this.host.isSyncing() == true) {
			((com.tf.common.swing.IconMessagePane)this.host.getMessagePane()).setBusy(true);
			this.host.setMessageVisible(true);
			BusyStateHolder.setListener(this);
			this.host.stopSync();
		} else {
			beginEdit(aRow, aColumn, anEvent);
		}
    }
    
    
    /**
     * Hides the editor message and releases the busy lock.
     */
    public void resetEditor() {
        this.host.setMessageVisible(false);
        BusyStateHolder.setListener(null);
        // The refresh is deferred until the current event has been processed.
        SwingUtilities.invokeLater(new ResumeFileEditRunnable(this));
    }

    
    /**
     * Puts the table into edit mode regardless of what else might be going on.
     */
    private void beginEdit(int aRow, int aColumn, ActionEvent anEvent) {
        // The old name and the row's item are captured before editing starts. stopCellEditing
        // compares against the old name, and editingStopped updates the item from this edit's
        // rename task only.
        cancelled = false;
        renameWorker = null;
        editRow = aRow;        
        editColumn = aColumn;


        JTable table = host.getContentPanel().getFileTable();
        oldName = (String) table.getValueAt(editRow, editColumn);
        
        // Save item to set new name later
        com.tf.filemanager.ui.model.DataModel tableModel = (com.tf.filemanager.ui.model.DataModel) table.getModel();
        editedItem = (com.tf.filemanager.ui.model.FileItem) tableModel.getRow(editRow); 
                
        table.editCellAt(aRow, aColumn, anEvent);
        textField.selectAll();
        textField.requestFocus();          
    }
	
	
	/**
     * Stores the most recently selected row and stops a pending edit.
     */
    public void valueChanged(ListSelectionEvent anEvent) {
        // Any selection change records the new row and cancels a pending delayed edit. Clicking
        // another row within 1200 ms therefore does not rename.
        if (table != null) {
            selectedRow = table.getSelectedRow();
        }               
        if (editDelayTimer != null) {
            editDelayTimer.stop();
        }                    
    }
    
    private void setTable(JTable aTable) {
        table = aTable;
    }
	
	 /**
     * Formats and displays the cell's contents for editing.
     */
    public Component getTableCellEditorComponent(JTable aTable, Object aValue, boolean aIsSelected,
            int aRow, int aColumn) {
        String fileName = (String) aValue;
        textField.setText(fileName);
        iconLabel.setIcon(com.tf.common.util.FileIcons.getIcon(extensionOf(fileName)));
        return editorPanel;
    }
	
	 /**
     * Retrieves the value of this cell.
     */
    public Object getCellEditorValue() {
        return textField.getText();
    }
    
    /**
     * Cancels editing in progress.
     */
    @Override
    public void cancelCellEditing() {
        cancelled = true;
    }
    
    /**
     * Stops editing. If the filename did not change, editing simply stops.
     * Otherwise, a rename task is started.
     */
    @Override
    public boolean stopCellEditing() {
        // The comparison is case-insensitive, so changing only letter case ("a.txt" to "A.txt")
        // just stops editing.
        cancelled = true;
        
        newName = (String)getCellEditorValue();                
        if (!newName.equalsIgnoreCase(oldName)) {
        	 Boolean result = (Boolean) com.tf.common.oem.OemHooks.invoke(
        		         "manager.beforeRenameFileCellEditorUI", this);
        	 // Only an explicit Boolean.FALSE from the hook vetoes the rename; null or true
        	 // continues.
        	 if (result != null && result == false) {
        		 fireEditingStopped();
        		 return true;
        	 }
            host.getFrame().stopNotifier();
            host.getFrame().stopSyncWorker();

            String title = Messages.getMessage("SID_RENAME_PROGRESS");
            String warning = Messages.getMessage("MSG_RENAME_WARNING");
            String msg = "<html>" + title + "<br>" + warning + "</html>";
            
            // quoteReplacement keeps any "$" or "\" in the old name literal in the message.
            if (msg.indexOf("%FILENAME%") > -1) {
                // quote an incoming replace string
                msg = msg.replaceAll("%FILENAME%",
                        Matcher.quoteReplacement(oldName));
            }
            
            // Create rename task
            renameWorker = new RenameTask(this);
            
            // Show rename in progress text
            progressPanel = new FixedWidthProgressPanel(false);
            
            progressPanel.setMessage(msg);
            
            progressPanel.setCancelAction(new CancelRenameAction(this));
            host.getMessagePane()
            .setMessageType(com.tf.common.swing.MessageType.PROGRESS);
            host.getMessagePane().setContent(progressPanel);
            host.setMessageVisible(true);
            
            
            // While the task runs, it is the host's pending task, the webtop button is disabled
            // and the message pane cannot be closed. The cancel action is the way out.
            host.setPendingTask(renameWorker);
            host.setWebtopButtonEnabled(false);
            ((com.tf.common.swing.IconMessagePane)host.getMessagePane()).setClosable(false);
            renameWorker.launch();
           
        } else {
            fireEditingStopped();
        }
        return true;
    }
    
    public void editingCanceled(ChangeEvent aEvent) {
    }

    
    /**
     * Updates table contents and view when rename completes successfully
     * or when canceled.
     */
    public void editingStopped(ChangeEvent aEvent) {
		// Update the table
        if (renameWorker != null) {
    		// get() waits for the rename task to finish. Only a SUCCESS code updates the edited
    		// item's name and result.
    		try {
    			// Store the new name on the edited item
    			com.tf.filemanager.sync.result.RenameResult result = (com.tf.filemanager.sync.result.RenameResult) renameWorker.get();
    			
    			if (result.getCode() == com.tf.filemanager.sync.result.ErrorCode.SUCCESS) {
    				com.tf.filemanager.sync.result.SyncResultItem item = result.getItem();
    				editedItem.setName(result.getFileName());
    				editedItem.setResult(item);
    			}
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    			
    		} catch (ExecutionException e) {
    			e.printStackTrace();
    		}
        }

        // Reselect the edited row
        table.getSelectionModel().setSelectionInterval(editRow, editRow);
    }

    /**
     * Cancels the running rename task.
     */
    private void cancelRename() {
        if (renameWorker != null) {
            // cancel(true) allows the running task to be interrupted.
            renameWorker.cancel(true);
        }
    }


    /**
     * Displays a rename failure error.
     * 
     * @param aMessage The rename error message.
     */
    private void showRenameError(String aMessage) {
        String title = Messages.getMessage("SID_RENAME_ERROR_TITLE");        
        
        host.showIconMessage( title, aMessage );
        //  Need to show it
        host.getMessagePane().setMessageType(com.tf.common.swing.MessageType.ERROR);
        ((com.tf.common.swing.IconMessagePane)host.getMessagePane()).setClosable(true);
        host.setMessageVisible(true);
    }
    
    /**
     * Resumes the edit that waited for the sync to stop.
     */
    public void refresh() {
        resetEditor();
    }

    // accessors used by the helper classes of this editor
    static boolean isCancelled(RenameCellEditor editor) {
        return editor.cancelled;
    }

    static String getOldName(RenameCellEditor editor) {
        return editor.oldName;
    }

    static String getNewName(RenameCellEditor editor) {
        return editor.newName;
    }

    static int getSelectedRow(RenameCellEditor editor) {
        return editor.selectedRow;
    }

    static ActionEvent getLastEvent(RenameCellEditor editor) {
        return editor.lastEvent;
    }

    static void beginEditFor(RenameCellEditor editor, int aRow, int aColumn, ActionEvent anEvent) {
        editor.beginEdit(aRow, aColumn, anEvent);
    }

    static com.tf.filemanager.ui.model.FileItem getEditedItem(RenameCellEditor editor) {
        return editor.editedItem;
    }

    static com.tf.filemanager.ui.abs.PremiumPanel getHost(RenameCellEditor editor) {
        return editor.host;
    }

    static OperationProgressPanel getProgressPanel(RenameCellEditor editor) {
        return editor.progressPanel;
    }

    static JTable getTable(RenameCellEditor editor) {
        return editor.table;
    }

    static int getEditRow(RenameCellEditor editor) {
        return editor.editRow;
    }

    static void stopEditingFor(RenameCellEditor editor) {
        editor.fireEditingStopped();
    }

    static void showRenameErrorFor(RenameCellEditor editor, String aMessage) {
        editor.showRenameError(aMessage);
    }

    static void cancelRenameFor(RenameCellEditor editor) {
        editor.cancelRename();
    }

	private JPanel editorPanel;
	private JLabel iconLabel;
    private JTextField textField = new JTextField();
    private JTable table;
    private int selectedRow; //selected row with respect to the table before user click
    private OperationProgressPanel progressPanel;
    private RenameTask renameWorker;
    private com.tf.filemanager.ui.model.FileItem editedItem; // FileItem from table to rename
    private int editRow;
    private int editColumn;
	private boolean cancelled = false;
	private com.tf.filemanager.ui.abs.PremiumPanel host;
	private String newName;
	private String oldName;
	private Timer editDelayTimer;
	private ActionEvent lastEvent;
}
