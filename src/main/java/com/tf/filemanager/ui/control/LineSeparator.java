/*
 * Paints a separator as two parallel one-pixel lines through the middle of the component, first in
 * the foreground color and then in the background color, one pixel to the right or below. The
 * preferred and minimum sizes are both fixed at 2 by 20 for vertical and 20 by 2 for horizontal.
 * The no-argument constructor makes the separator vertical.
 */
package com.tf.filemanager.ui.control;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JSeparator;

public class LineSeparator extends JSeparator {

   public LineSeparator() {
      super(VERTICAL);
   }
   
   public LineSeparator(int orientation) {
      super(orientation);
   }

   public void paintComponent(Graphics g) {
      Dimension dim = getSize();
      
      if (getOrientation() == VERTICAL) {
         // The width is halved and truncated, so for a width of 5 the lines fall at x = 2 and x =
         // 3.
         int x = (int)(dim.getWidth() / 2.0);
         g.setColor(getForeground());
         g.drawLine(x, 0, x, dim.height);
         g.setColor(getBackground());
         g.drawLine(x + 1, 0, x + 1, dim.height);
      } else {
         int y = (int)(dim.getHeight() / 2.0);
         g.setColor(getForeground());
         g.drawLine(0, y, dim.width, y);
         g.setColor(getBackground());
         g.drawLine(0, y + 1, dim.width, y + 1);
      }
   }

   /**
    * The size ignores the font and the content, so layouts always reserve a strip two pixels
    * thick.
    */
   public Dimension getPreferredSize() {
      Dimension dim;
      
      if (getOrientation() == VERTICAL) {
         dim = new Dimension(2, 20);
      } else {
         dim = new Dimension(20, 2);
      }
      
      return dim;
   }

   public Dimension getMinimumSize() {
      Dimension dim;
      
      if (getOrientation() == VERTICAL) {
         dim = new Dimension(2, 20);
      } else {
         dim = new Dimension(20, 2);
      }
      
      return dim;
   }
}
