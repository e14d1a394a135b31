/*
 * Inline tree editor that renames folder nodes, running the rename as a background task while
 * syncing is paused. commitEdit starts an edit: it stops the notifier and the sync worker and, if
 * a sync is still running, shows a waiting pane and registers this editor with BusyStateHolder
 * until refresh posts the resume. getTreeCellEditorComponent records the node, its FolderNode and
 * the old name. When an edit stops with a name that differs ignoring case, editingStopped shows a
 * progress pane and starts FolderRenameTask. applyRenameResult and rollbackRename write an outcome
 * back to the node.
 */
package com.tf.filemanager.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.EventObject;
import java.util.regex.Matcher;

import javax.swing.ActionMap;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;

import com.tf.common.oem.OemExtension;
import com.tf.common.swing.BackgroundTask;
import com.tf.common.swing.PaneMode;
import com.tf.filemanager.sync.result.RenameResult;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.filemanager.ui.model.FileItem;
import com.tf.filemanager.ui.model.FolderNode;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

public class FolderRenameEditor extends DefaultTreeCellEditor implements CellEditorListener, FileActionListener {
    private FolderNode editingItem;
    private DefaultMutableTreeNode editingNode;
    private String newName;
    private String originalName;
    private boolean editCancelled = false;
    private JTextField textField;
    private PremiumPanel fileManager;
    private BackgroundTask renameTask;
    private OperationProgressPanel progressPanel;

    /**
     * The DefaultTreeCellEditor constructor calls createTreeCellEditor before fileManager is
     * assigned, so that method must not use fileManager. The editor then registers itself to
     * receive its own stop and cancel events.
     */
    public FolderRenameEditor(PremiumPanel fileManager, JTree tree, DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
        this.fileManager = fileManager;
        this.addCellEditorListener(this);
    }

    /**
     * Builds the editing text field with the look-and-feel tree editor border and a focus
     * listener. Escape and Enter are bound to this editor's cancel and stop actions.
     */
    protected TreeCellEditor createTreeCellEditor() {
        Border border = UIManager.getBorder("Tree.editorBorder");
        this.textField = new JTextField();
        this.textField.setBorder(border);
        this.textField.setFocusable(true);
        this.textField.addFocusListener(new FolderRenameFocusListener(this));
        DefaultCellEditor editor = new DefaultCellEditor(this.textField);
        InputMap inputMap = this.textField.getInputMap();
        ActionMap actionMap = this.textField.getActionMap();
        // The false flag binds the action to key press.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "esc");
        actionMap.put("esc", new CancelCellAction(this));
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "enter");
        actionMap.put("enter", new StopEditAction(this));
        return editor;
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        this.originalName = value.toString();
        // The node is taken from the selection, not from value. Editing therefore assumes the
        // edited row is the selected row and that its user object is a FolderNode.
        this.editingNode = (DefaultMutableTreeNode)tree.getSelectionPath().getLastPathComponent();
        this.editingItem = (FolderNode)this.editingNode.getUserObject();
        return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
    }

    public boolean isCellEditable(EventObject event) {
        // Edition 1 never allows a rename. Otherwise the base click rules apply, and the webtop
        // and issue roots of the folder tree are never editable.
        if (LicenseChecker.getEdition() == 1) {
            return false;
        } else {
            boolean editable = super.isCellEditable(event);
            if (!editable) {
                return editable;
            } else {
                FileListController listController = this.fileManager.getContentPanel().getFolderTreeBuilder();
                DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)this.tree.getSelectionPath().getLastPathComponent();
                if (selectedNode == listController.webtopRoot || selectedNode == listController.issueRoot) {
                    editable = false;
                }

                return editable;
            }
        }
    }

    public void cancelIfUnchanged() {
        this.newName = (String)this.getCellEditorValue();
        // Names that are equal ignoring case count as unchanged, so a change of case only, such as
        // "docs" to "Docs", is dropped.
        if (this.newName.equalsIgnoreCase(this.originalName)) {
            this.cancelCellEditing();
        }

    }

    public void cancelCellEditing() {
        super.cancelCellEditing();
    }

    public boolean stopCellEditing() {
        this.newName = (String)this.getCellEditorValue();
        // Returning false after cancelling keeps an unchanged name from being committed and from
        // reaching editingStopped.
        if (this.newName.equalsIgnoreCase(this.originalName)) {
            this.cancelCellEditing();
            return false;
        } else {
            return super.stopCellEditing();
        }
    }

    public void editingCanceled(ChangeEvent changeevent) {
        this.editCancelled = true;
    }

    public void editingStopped(ChangeEvent changeevent) {
        // Both the stop listener and the cancel listener set editCancelled; after construction,
        // only startEditing clears it.
        this.editCancelled = true;
        this.newName = (String)this.getCellEditorValue();
        if (this.newName.equalsIgnoreCase(this.originalName)) {
            this.cancelCellEditing();
        } else {
            // An OEM hook can veto the rename: a null result or TRUE goes ahead, and FALSE cancels
            // the edit.
            Boolean bfe = (Boolean)OemExtension.invoke("manager.beforeRenameFolderCellEditorUI", this);
            if (bfe == null || bfe) {
                this.fileManager.getFrame().stopNotifier();
                this.fileManager.getFrame().stopSyncWorker();
                String message1 = Messages.getMessage("SID_RENAME_PROGRESS");
                String message2 = Messages.getMessage("MSG_RENAME_WARNING");
                message1 = "<html>" + message1 + "<br>" + message2 + "</html>";
                if (message1.indexOf("%FILENAME%") > -1) {
                    // quoteReplacement keeps a "$" or "\" in the folder name from being read as a
                    // group reference by replaceAll.
                    message1 = message1.replaceAll("%FILENAME%", Matcher.quoteReplacement(this.originalName));
                }

                this.renameTask = new FolderRenameTask(this);
                this.progressPanel = new FixedWidthProgressPanel(false);
                this.progressPanel.setMessage(message1);
                this.fileManager.getMessagePane().setMode(PaneMode.PROGRESS);
                this.fileManager.getMessagePane().setContent(this.progressPanel);
                this.fileManager.setMessageVisible(true);
                this.fileManager.setPendingTask(this.renameTask);
                this.fileManager.setWebtopButtonEnabled(false);
                this.fileManager.getMessagePane().setCloseEnabled(false);
                this.renameTask.start();
            } else {
                this.cancelCellEditing();
            }
        }
    }

    /**
     * Uses the node's FileTreeCellRenderer icon so the edit field starts where the label text
     * does. For example, an icon 16 pixels wide with a gap of 4 gives an offset of 20. The
     * renderer must be a FileTreeCellRenderer, or the cast fails.
     */
    protected void determineOffset(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        if (this.renderer != null) {
            this.editingIcon = ((FileTreeCellRenderer)this.renderer).getNodeIcon(value, expanded);
            if (this.editingIcon != null) {
                this.offset = this.renderer.getIconTextGap() + this.editingIcon.getIconWidth();
            } else {
                this.offset = this.renderer.getIconTextGap();
            }
        } else {
            this.editingIcon = null;
            this.offset = 0;
        }

    }

    public void actionPerformed(ActionEvent event) {
        // The click-to-edit timer: commitEdit starts the edit, or waits for a running sync to stop.
        this.commitEdit();
    }

    public void commitEdit() {
        this.fileManager.getFrame().stopNotifier();
        this.fileManager.getFrame().stopSyncWorker();
        // If a sync is still running after the stop requests, this shows a waiting pane, registers
        // the editor with BusyStateHolder and asks the sync to stop. The edit then waits for
        // refresh instead of starting now.
        if (this.fileManager.isSyncing()) {
            this.fileManager.getMessagePane().setWaiting(true);
            this.fileManager.setMessageVisible(true);
            BusyStateHolder.setOwner(this);
            this.fileManager.stopSync();
        } else {
            this.startEditing();
        }

    }

    public void resetEditing() {
        this.fileManager.setMessageVisible(false);
        BusyStateHolder.setOwner(null);
        // The resume is posted with invokeLater, so it runs on the event thread after the current
        // event finishes.
        SwingUtilities.invokeLater(new ResumeFolderEditRunnable(this));
    }

    public void startEditing() {
        this.editCancelled = false;
        this.tree.startEditingAtPath(this.tree.getSelectionPath());
    }

    /**
     * Writes back a successful rename. The item gets the new name and result and loses its alias.
     * The node path keeps its parent and replaces the last segment; for example, "/a/b/Old"
     * renamed to "New" becomes "/a/b/New".
     */
    public void applyRenameResult(RenameResult result) {
        FileItem fileItem = this.editingItem.getItem();
        fileItem.setName(this.newName);
        fileItem.setResult(result.getItem());
        fileItem.setAlias(null);
        String oldPath = this.editingItem.getName();
        String newPath = oldPath.substring(0, oldPath.lastIndexOf("/"));
        newPath = newPath + "/" + this.newName;
        this.editingItem.setName(newPath);
        // Stopping an edit can leave the typed String as the node's user object, because
        // DefaultTreeModel.valueForPathChanged sets it. The FolderNode is therefore put back
        // before the model and the folder tree builder are updated.
        this.editingNode.setUserObject(this.editingItem);
        ((DefaultTreeModel)this.tree.getModel()).nodeChanged(this.editingNode);
        FileListController listController = this.fileManager.getContentPanel().getFolderTreeBuilder();
        listController.updateFolderNode(this.editingNode, this.editingItem);
    }

    public void rollbackRename(RenameResult result) {
        // On failure, only the FolderNode is put back as the user object, replacing any String
        // left by the edit; names and paths stay as they were.
        this.editingNode.setUserObject(this.editingItem);
        ((DefaultTreeModel)this.tree.getModel()).nodeChanged(this.editingNode);
    }

    /**
     * Turns the message pane into a closable message that shows the error under the rename error
     * title.
     */
    private void showRenameError(String message) {
        String title = Messages.getMessage("SID_RENAME_ERROR_TITLE");
        this.fileManager.showIconMessage(title, message);
        this.fileManager.getMessagePane().setMode(PaneMode.MESSAGE);
        this.fileManager.getMessagePane().setCloseEnabled(true);
        this.fileManager.setMessageVisible(true);
    }

    /**
     * Resumes the edit that waited for the sync to stop.
     */
    public void refresh() {
        resetEditing();
    }

    /**
     * These package-private static accessors expose this editor's private state and methods to
     * other classes in the package.
     */
    static boolean isEditCancelled(FolderRenameEditor editor) {
        return editor.editCancelled;
    }

    static String getOriginalName(FolderRenameEditor editor) {
        return editor.originalName;
    }

    static void startEditing(FolderRenameEditor editor) {
        editor.startEditing();
    }

    static FolderNode getEditingItem(FolderRenameEditor editor) {
        return editor.editingItem;
    }

    static String getNewName(FolderRenameEditor editor) {
        return editor.newName;
    }

    static PremiumPanel getFileManager(FolderRenameEditor editor) {
        return editor.fileManager;
    }

    static OperationProgressPanel getProgressPanel(FolderRenameEditor editor) {
        return editor.progressPanel;
    }

    static void showRenameError(FolderRenameEditor editor, String message) {
        editor.showRenameError(message);
    }
}
