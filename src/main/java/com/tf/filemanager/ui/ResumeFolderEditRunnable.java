/*
 * Starts folder name editing on the stored editor when run, through
 * FolderRenameEditor.startEditing, so the restart can be queued.
 */
package com.tf.filemanager.ui;

class ResumeFolderEditRunnable implements Runnable
{
    final FolderRenameEditor foldereditor;


    ResumeFolderEditRunnable(FolderRenameEditor editor)
    {
        super();
        foldereditor = editor;
    }


    public void run()
    {
        FolderRenameEditor.startEditing(foldereditor);
    }
}
