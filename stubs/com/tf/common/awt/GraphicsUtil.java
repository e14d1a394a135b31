// Stand-in for the host's paint helpers.
package com.tf.common.awt;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Paints gradients and rounded shapes.
 */
public class GraphicsUtil {

    /** Fills the rectangle with a vertical gradient from c1 to c2. */
    public static void paintGradient(int style, Graphics g, int x, int y, int w, int h, Color c1, Color c2) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(x, y, c1, x, y + h, c2));
        g2.fillRect(x, y, w, h);
        g2.dispose();
    }

    /** Paints a rounded rectangle with the given border and fill colours. */
    public static void paintShape(int style, Graphics g, int x, int y, int w, int h, Color border, Color fill) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int arc = Math.min(h, 12);
        if (fill != null) {
            g2.setColor(fill);
            g2.fillRoundRect(x, y, w, h, arc, arc);
        }
        if (border != null) {
            g2.setColor(border);
            g2.drawRoundRect(x, y, w - 1, h - 1, arc, arc);
        }
        g2.dispose();
    }
}
