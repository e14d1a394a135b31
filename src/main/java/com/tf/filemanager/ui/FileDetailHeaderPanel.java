/*
 * Fills the whole panel with a gradient from the default text colour to the primary theme colour.
 * getBounds gives the panel's position in its parent, so x and y are reset to 0 to paint in the
 * panel's own coordinates.
 */
package com.tf.filemanager.ui;

import com.tf.common.awt.GraphicsUtil;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Panel painted with a gradient background.
 */
class FileDetailHeaderPanel extends JPanel
{
    private final FileDetailPanel panel;


    FileDetailHeaderPanel(FileDetailPanel panel)
    {
        super();
        this.panel = panel;
    }


    @Override
    protected void paintComponent(Graphics g)
    {
        Rectangle r = this.getBounds();
        r.x = 0;
        r.y = 0;
        GraphicsUtil.paintGradient(3, g, r.x, r.y, r.width, r.height,
            UiConstants.DEFAULT_TEXT_COLOR, UiConstants.PRIMARY_THEME_COLOR);
    }
}
