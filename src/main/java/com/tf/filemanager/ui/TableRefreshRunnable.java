package com.tf.filemanager.ui;

class TableRefreshRunnable implements Runnable
{
    final FolderRenameEditor foldereditor;


    TableRefreshRunnable(FolderRenameEditor editor)
    {
        super();
        foldereditor = editor;
    }


    /**
     * Only starts editing in the given folder editor.
     */
    public void run()
    {
        FolderRenameEditor.startEditing(foldereditor);
    }
}
