/*
 * A panel painted with a gradient from DEFAULT_TEXT_COLOR to PRIMARY_THEME_COLOR over its whole
 * area, in place of the usual background.
 */
package com.tf.filemanager.ui;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;

import com.tf.common.awt.GraphicsUtil;

class GradientPanel extends JPanel {

    /** owner */
    final IssueDetailPanel owner;

    GradientPanel(IssueDetailPanel owner, LayoutManager lm) {
        super(lm);
        this.owner = owner;
    }
    protected void paintComponent(Graphics g) {
		Rectangle rect = getBounds();
		// getBounds is in parent coordinates; zeroing x and y makes the gradient start at the
		// panel's own top-left corner.
		rect.x = 0;
		rect.y = 0;
		GraphicsUtil.paintGradient(
				3, g, rect.x, rect.y, rect.width, rect.height, 
				UiConstants.DEFAULT_TEXT_COLOR, UiConstants.PRIMARY_THEME_COLOR);
	}
}
