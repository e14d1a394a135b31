/*
 * Paints the component's full area as a gradient between the default text color and the primary
 * theme color, in place of the usual background fill.
 */
package com.tf.filemanager.ui.abs;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

import com.tf.common.awt.GraphicsUtil;
import com.tf.filemanager.ui.UiConstants;

class GradientPanel extends JPanel {
    final FileManagerPanel owner;

    GradientPanel(FileManagerPanel filemanagerPanel) {
	owner = filemanagerPanel;
    }

    @Override
    protected void paintComponent(Graphics g) {
	Rectangle rectangle = getBounds();
	// getBounds is in parent coordinates, so x and y are reset to paint from the panel's own
	// top-left corner.
	rectangle.x = 0;
	rectangle.y = 0;
	GraphicsUtil.paintGradient(3, g, rectangle.x,
		rectangle.y, rectangle.width, rectangle.height,
		UiConstants.DEFAULT_TEXT_COLOR,
		UiConstants.PRIMARY_THEME_COLOR);
    }

}
