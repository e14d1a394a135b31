package com.tf.filemanager.ui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Row of the action buttons and the close button in the file detail header.
 */
@SuppressWarnings("serial")
class FileDetailButtonPanel extends JPanel {
    FileDetailButtonPanel(FileDetailPanel panel) {
        super(new FlowLayout(FlowLayout.RIGHT, 5, 3));
        setBackground(UiConstants.PANEL_BACKGROUND_COLOR);
    }
}
