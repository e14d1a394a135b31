/*
 * Draws a fixed icon at the panel's top-left inset and reports the icon's size as its preferred
 * size.
 */
package com.tf.filemanager.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * 아이콘 패널.
 *
 */
class IconPanel extends JPanel {

    /** icon */
    final ImageIcon icon;

    /** owner */
    final ConflictContentPanel owner;

    IconPanel(ConflictContentPanel owner, ImageIcon icon) {
        super();
        this.owner = owner;
        this.icon = icon;
    }
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Insets insets = this.getInsets();
        // Painted after super.paintComponent so the icon sits on top of the normal background.
        icon.paintIcon(this, g, insets.left, insets.top);
    }
    public Dimension getPreferredSize() {
    	Dimension pxl = super.getPreferredSize();
    	// Width and height are replaced by the icon's dimensions; the insets used when painting
    	// are not added.
    	pxl.height = icon.getIconHeight();
    	pxl.width = icon.getIconWidth();    	
    	return pxl;
    }
}
