/*
 * When the editor loses focus, the folder name edit is committed unless it was already cancelled.
 * A new name that equals the original apart from letter case, e.g. "Docs" to "docs", cancels the
 * edit instead.
 */
package com.tf.filemanager.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Ends folder name editing when the editor loses focus.
 */
class FolderRenameFocusListener implements FocusListener
{
    private final FolderRenameEditor editor;

    FolderRenameFocusListener(FolderRenameEditor editor)
    {
        super();
        this.editor = editor;
    }


    public void focusGained(FocusEvent fe)
    {

    }


    public void focusLost(FocusEvent fe)
    {
        if (FolderRenameEditor.isEditCancelled(editor))
            return;
        String newValue = (String)editor.getCellEditorValue();
        
        if(FolderRenameEditor.getOriginalName(editor).equalsIgnoreCase(newValue))
        {
            editor.cancelCellEditing();
        }
        else
        {
            editor.stopCellEditing();
        }
    }
}
