/*
 * Calls the controller panel's showConflictStatus with the int i fixed at construction, so the
 * update can be queued to run later.
 */
package com.tf.filemanager.ui;

/**
 * Updates the panel's conflict status.
 */
 class ConflictStatusRunnable implements Runnable
{
    final int i;
    final FileListController controller;


    ConflictStatusRunnable(FileListController controller, int i)
    {
        this.controller = controller;
        this.i = i;
    }


    public void run()
    {
        controller.panel.showConflictStatus(i);
    }
}
