package com.tf.filemanager.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Panel with a fixed preferred width.
 */
class LocalInfoPanel extends JPanel
{
    private final FileDetailPanel panel;


    LocalInfoPanel(FileDetailPanel panel)
    {
        super();
        this.panel = panel;
    }


    /**
     * Gets the preferred size with a fixed width.
     */
    @Override
    public Dimension getPreferredSize()
    {
        // Only the width is pinned at 300 pixels; the height still comes from the layout.
        Dimension pd = super.getPreferredSize();
        pd.width = 300;
        return pd;
    }
}
