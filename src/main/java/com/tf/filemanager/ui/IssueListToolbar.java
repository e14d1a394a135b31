package com.tf.filemanager.ui;

import javax.swing.JToolBar;

/**
 * Toolbar of the issue list; its one action refreshes the issue panel.
 */
@SuppressWarnings("serial")
class IssueListToolbar extends JToolBar {
    final SyncTaskController taskController;

    IssueListToolbar(SyncTaskController taskController) {
        this.taskController = taskController;
        add(new RefreshIssuesAction(this));
    }
}
