/*
 * Swing action that, when fired, reloads the issue panel of the view belonging to the toolbar's
 * task controller.
 */
package com.tf.filemanager.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshIssuesAction extends AbstractAction {
    RefreshIssuesAction(IssueListToolbar aModel) {
	owner = aModel;
    }

    public void actionPerformed(ActionEvent e) {
	SyncTaskController.getView(owner.taskController).getIssuePanel().refresh();
    }

    final IssueListToolbar owner;
}
