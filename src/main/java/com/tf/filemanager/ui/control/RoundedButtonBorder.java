/*
 * A line border drawn as a rounded rectangle whose insets also reserve the button's margin. For
 * any component, each inset is the margin side plus the line thickness. Only RoundButton
 * components are painted, using the line color when enabled and a fixed disabled color otherwise.
 * RoundButtonUI installs it on every RoundButton.
 */
package com.tf.filemanager.ui.control;

import com.tf.common.control.laf.TFTheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.border.LineBorder;

public class RoundedButtonBorder extends LineBorder {

   private final Color disabledColor = new Color(0x99, 0x99, 0x99);

   public RoundedButtonBorder() {
      super(TFTheme.getButtonLineColor(), 1);
   }

   public RoundedButtonBorder(Color color, int thickness) {
      super(color, thickness);
   }

   public Insets getBorderInsets(Component c) {
      // Allocates a fresh Insets on each call, so callers may change the result.
      return getBorderInsets(c, new Insets(0, 0, 0, 0));
   }

   public Insets getBorderInsets(Component c, Insets insets) {
      Insets margin = null;

      if (c instanceof AbstractButton) {
         margin = ((AbstractButton)c).getMargin();
      }
      // Non-buttons and buttons with no margin get just the thickness on every side; a margin of
      // 3, 10, 3, 10 with thickness 1 gives 4, 11, 4, 11.
      insets.top = (margin != null ? margin.top : 0) + thickness;
      insets.left = (margin != null ? margin.left : 0) + thickness;
      insets.bottom = (margin != null ? margin.bottom : 0) + thickness;
      insets.right = (margin != null ? margin.right : 0) + thickness;
      return insets;
   }

   public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
      // Any other component still gets insets but has no line painted.
      if (c instanceof RoundButton) {
         Color oldColor = g.getColor();
         RoundButton b = (RoundButton)c;

         if (b.isEnabled()) {
            g.setColor(lineColor);
         } else if (!b.isEnabled()) {
            g.setColor(disabledColor);
         }
         // Draw the rounded border
         g.drawRoundRect(x, y, width - 1, height - 1, 6, 6);

         // The previous color is restored so that later painting on this Graphics is unaffected.
         g.setColor(oldColor);
      }
   }
}
