/*
 * Paints a small shaded triangle in a size-by-size square. It points down when expanded and up
 * otherwise, and shrinks by 0.8 per depth level.
 */
package com.tf.filemanager.ui.model;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class ArrowIcon implements Icon {
	private boolean expanded = false;
	private int size;
	private int depth;
	
	public ArrowIcon(boolean on, int size, int depth) {
		this.expanded = on;
		this.size = size;
		this.depth = depth;
	}
	
	/**
	 * @see javax.swing.Icon#paintIcon(Component, Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// A null component falls back to gray as the base colour.
		Color bg = c == null ? Color.GRAY : c.getBackground();
		
		// Example: size 12 gives 12/2 = 6 at depth 0, and 6*0.64 = 3.84, truncated to 3, at depth
		// 2.
		int dx = (int)(size / 2 * Math.pow(0.8, depth));
		int dy = expanded ? dx : -dx;
		// When expanded, the origin moves up by dx so the downward apex stays in the same band.
		int d = expanded ? -dy : 0;
		int dw = expanded ? 1 : -1;
		
		// The baseline sits at 5/6 of the height; size 12 puts it at y+10.
		g.translate(x, y + 5 * size / 6 + d);
		
		g.setColor(bg.darker());
		g.drawLine(dx / 2, dy, 0, 0);
		// Each slanted edge is drawn twice, one pixel apart, making it two pixels thick.
		g.drawLine(dx / 2, dy + dw, 0, dw);
		
		g.setColor(bg.brighter());
		g.drawLine(dx / 2, dy, dx, 0);
		g.drawLine(dx / 2, dy + dw, dx, dw);
		
		if (expanded) {
			g.setColor(bg.darker().darker());
		} else {
			g.setColor(bg.brighter().brighter());
		}
		
		g.drawLine(dx, 0, 0, 0);
		
		g.setColor(bg);
		// Undoes the translate so the caller's Graphics origin is restored.
		g.translate(-x, -y - 5 * size / 6 - d);
	}

	/**
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		return size;
	}

	/**
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		return size;
	}
}
