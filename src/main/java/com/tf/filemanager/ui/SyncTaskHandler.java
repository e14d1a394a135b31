package com.tf.filemanager.ui;

import javax.swing.AbstractAction;

/**
 * Base of the actions that act on the running sync of a task controller.
 */
@SuppressWarnings("serial")
abstract class SyncTaskHandler extends AbstractAction {
    final SyncTaskController controller;

    SyncTaskHandler(SyncTaskController controller) {
        this.controller = controller;
    }
}
