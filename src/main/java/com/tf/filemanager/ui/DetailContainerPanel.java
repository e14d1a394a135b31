/*
 * Shows the detail panel of the selected issue: setDetail drops the previous panel, places the new
 * one at NORTH so it keeps its preferred height, then revalidates and repaints.
 */
package com.tf.filemanager.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import com.tf.filemanager.ui.abs.FileManagerPanel;

/**
 * Holds the detail panel of the selected sync issue.
 */
@SuppressWarnings("serial")
public class DetailContainerPanel extends JPanel {
    final FileManagerPanel owner;

    public DetailContainerPanel(FileManagerPanel owner) {
        super(new BorderLayout());
        this.owner = owner;
        setBackground(UiConstants.PANEL_BACKGROUND_COLOR);
    }

    public void setDetail(IssueDetailPanel detail) {
        removeAll();
        add(detail, BorderLayout.NORTH);
        revalidate();
        repaint();
    }
}
