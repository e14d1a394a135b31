/*
 * Paints a white rounded card outlined in the default text color, with 10-pixel corner arcs, and
 * pads its children with an empty border of 30 pixels top and bottom and 70 pixels left and right.
 */
package com.tf.filemanager.ui.control;

import com.tf.filemanager.ui.UiConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class RoundedPanel extends JPanel{

   public RoundedPanel() {
      super();
      init();
   }

   public RoundedPanel(LayoutManager layout) {
      super(layout);
      init();
   }

   private void init() {
      // Non-opaque, so the parent shows through outside the rounded corners.
      setOpaque(false);
      setBorder(BorderFactory.createEmptyBorder(30, 70, 30, 70));
   }

   protected void paintComponent(Graphics g) {
      g.setColor(Color.white);
      g.fillRoundRect(0, 0, getWidth(), getHeight(), 10, 10);
      g.setColor(UiConstants.DEFAULT_TEXT_COLOR);
      // The outline uses width and height minus one to stay inside the bounds, while the fill uses
      // the full size.
      g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
   }
}
