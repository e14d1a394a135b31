/*
 * Paints RoundButton instances as rounded buttons. paint lets BasicButtonUI paint first and then
 * draws a state layer. An enabled button gets a filled shape when its border flag is on, a dashed
 * focus rectangle while it has focus, and then a pressed or rollover overlay; a disabled button
 * gets a flat rounded fill. The icon and text are then placed by
 * SwingUtilities.layoutCompoundLabel into three static rectangles and drawn on top. Theme colors
 * are read from TFTheme when the UI is built, but a button's own fill, border and pressed colors
 * override them.
 */
package com.tf.filemanager.ui.control;

import com.tf.common.awt.GraphicsUtil;
import com.tf.common.control.laf.TFTheme;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;

public class RoundButtonUI extends BasicButtonUI {
   /**
    * These are final, so each UI instance reads the theme colors only once, at construction.
    */
   protected final Color rolloverColor = TFTheme.getRolloverColor();
   protected final Color pressedColor = TFTheme.getPressedColor();
   protected final Color borderColor = TFTheme.getHighlightBorderColor();
   protected final Color disabledFillColor = new Color(0xcc, 0xcc, 0xcc);
   protected final Color disabledTextColor = new Color(0x65, 0x65, 0x65);
   
   /**
    * These rectangles are static and shared by every button; paint resets all three before each
    * layout, so no values carry over from one button to the next.
    */
   private static Rectangle viewRect = new Rectangle();
   private static Rectangle textRect = new Rectangle();
   private static Rectangle iconRect = new Rectangle();
   
   public RoundButtonUI() {
      super();
   }
   
   public static ComponentUI createUI(JComponent c) {
      return new RoundButtonUI();
   }
   
   protected void installDefaults(AbstractButton b) {
      super.installDefaults(b);
      // The border's insets read the margin set below on every call, so the order of these two
      // calls does not matter: a margin of 3, 10, 3, 10 gives insets of 4, 11, 4, 11.
      b.setBorder(new RoundedButtonBorder());
      // Non-opaque, so the basic UI does not fill the whole rectangle and the parent shows through
      // outside the rounded corners.
      b.setOpaque(false);
      b.setRolloverEnabled(true);
      b.setMargin(new Insets(3, 10, 3, 10));
   }
   
   public void paint(Graphics g, JComponent c) {
      super.paint(g, c);
      // The cast throws ClassCastException if this UI is installed on any button that is not a
      // RoundButton.
      RoundButton b = (RoundButton)c;
      ButtonModel model = b.getModel();
      FontMetrics fm = g.getFontMetrics();
      
      // calculate view rectangle
      viewRect.x = 0;
      viewRect.y = 0;
      viewRect.width = b.getWidth() - 0;
      viewRect.height = b.getHeight() - 0;
      textRect.x = textRect.y = textRect.width = textRect.height = 0;
      iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
      
      if (b.isEnabled()) {
         // paint enabled button
         if (b.isBorderEnabled()) {
            Color fill = b.getFillColor();
            Color border = b.getBorderColor();
            
            if (fill == null)
               fill = Color.WHITE;
            if (border == null)
               border = TFTheme.getButtonBorderColor();
            
            // The shape is inset by one pixel on every side: an 80 by 24 button gets a 78 by 22
            // shape at (1, 1).
            GraphicsUtil.paintShape(3, g, 1, 1, b.getWidth() - 2, b.getHeight() - 2, border, fill);
         }

         if (b.isFocusOwner()) {
            paintFocusRect(g, b);
         }
         
         // A selected button is drawn pressed even when no mouse is down. Otherwise the pressed
         // overlay appears only while the button is both armed and pressed. Both overlays fill the
         // whole view rectangle, so they cover the focus rectangle painted just above.
         if ((model.isArmed() && model.isPressed()) || model.isSelected()) {
            paintPressed(g, b);
         } else if (model.isRollover()) {
            paintRollover(g, b);
         }
      } else {
         // paint disabled button
         paintDisabled(g, b);
      }
      
      g.setFont(c.getFont());

      // Fills iconRect and textRect within viewRect and returns the text to draw, which may be
      // clipped to fit. When the text is null, no icon-text gap is reserved.
      String text = SwingUtilities.layoutCompoundLabel
      (
         c, fm,
         b.getText(),
         b.getIcon(), 
         b.getVerticalAlignment(), b.getHorizontalAlignment(),
         b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
         viewRect, iconRect, textRect,
         b.getText() == null ? 0 : b.getIconTextGap()
      );

      // With the shift offset at zero, paintText draws the text exactly at textRect.
      clearTextShiftOffset();
      
      if (model.isArmed() && model.isPressed()) {
         paintButtonPressed(g, b);
      }
      
      // Paint the Icon
      if (b.getIcon() != null) {
         paintIcon(g, c, iconRect);
      }
      
      if (text != null && !text.equals("")) {
         // HTML text is drawn through the View that Swing stores under the "html" client property,
         // instead of through paintText.
         View v = (View) c.getClientProperty("html");
         
         if (v != null) {
            v.paint(g, textRect);
         } else {
            paintText(g, b, textRect, text);
         }
      }

      if (b.isFocusPainted() && b.hasFocus()) {
         paintFocus(g, b, viewRect, textRect, iconRect);
      }
   }
   
   /**
    * The dashed rectangle sits two pixels inside every edge of the button.
    */
   private void paintFocusRect(Graphics g, AbstractButton b) {
      int width = b.getWidth();
      int height = b.getHeight();
      g.setColor(Color.BLACK);
      BasicGraphicsUtils.drawDashedRect(g, 2, 2, width - 4, height - 4);
   }
   
   private void paintRollover(Graphics g, AbstractButton b) {
      // fill color
      if (rolloverColor != null) {
         fillBackground(g, rolloverColor);
      }
      // border color
      if (borderColor != null) {
         drawOutline(g, borderColor);
      }
   }

   /**
    * The button's own pressed color takes precedence over the theme color. If both are null, no
    * fill is drawn, but the outline is still drawn.
    */
   private void paintPressed(Graphics g, AbstractButton b) {
      // fill color
      Color fill = ((RoundButton) b).getPressedColor() != null ? ((RoundButton) b).getPressedColor() : pressedColor;
      if (fill != null) {
         fillBackground(g, fill);
      }
      // border color
      if (borderColor != null) {
         drawOutline(g, borderColor);
      }
   }
   
   private void paintDisabled(Graphics g, AbstractButton b) {
      // fill color
      g.setColor(disabledFillColor);
      // The fill is one pixel narrower and shorter than the enabled shape. RoundedButtonBorder
      // then draws its disabled outline over the edge.
      g.fillRoundRect(1, 1, b.getWidth() - 2 - 1, b.getHeight() - 2 - 1, 6, 6);
   }

   private void drawOutline(Graphics g, Color color) {
      g.setColor(color);
      // Width and height are reduced by one because drawRoundRect covers one extra pixel on the
      // right and bottom, which keeps the outline inside the component.
      g.drawRoundRect(viewRect.x, viewRect.y, viewRect.width - 1, viewRect.height - 1, 6, 6);
   }

   private void fillBackground(Graphics g, Color color) {
      g.setColor(color);
      g.fillRoundRect(viewRect.x, viewRect.y, viewRect.width - 1, viewRect.height - 1, 6, 6);
   }
}
