/*
 * When run, restarts editing in column 0 of the owner's selected row, passing along the editor's
 * last event.
 */
package com.tf.filemanager.ui;

class ResumeFileEditRunnable implements Runnable {

    /** owner */
    final RenameCellEditor owner;

    ResumeFileEditRunnable(RenameCellEditor owner) {
        this.owner = owner;
    }

    public void run() {
        RenameCellEditor.beginEditFor(owner, RenameCellEditor.getSelectedRow(owner), 0, RenameCellEditor.getLastEvent(owner));
    }
}
