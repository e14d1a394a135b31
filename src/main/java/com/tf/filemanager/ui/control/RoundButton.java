/*
 * Holds per-button colors and a border flag that RoundButtonUI reads while painting. Both
 * constructors install that UI, so these accessors only store values, and the UI chooses a
 * fallback whenever a color is null. The setters do not repaint, so a change shows on the next
 * paint.
 */
package com.tf.filemanager.ui.control;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.JButton;

public class RoundButton extends JButton {
   protected Color fillColor;
   protected Color borderColor;
   protected Color pressedColor;
   
   /**
    * When false, an enabled button is painted without the custom filled shape drawn by
    * RoundButtonUI.
    */
   protected boolean borderEnabled = true;
   
   public RoundButton() {
      super();
      init();
   }
   
   public RoundButton(Action a) {
      super(a);
      init();
   }

   private void init() {
      // Runs after the superclass constructor, so it replaces the look-and-feel UI that JButton
      // installed.
      setUI(new RoundButtonUI());
   }
   
   public void setBorderEnabled(boolean enabled) {
      borderEnabled = enabled;
   }
   
   public boolean isBorderEnabled() {
      return borderEnabled;
   }
   
   public void setFillColor(Color color) {
      fillColor = color;
   }
   
   public Color getFillColor() {
      return fillColor;
   }
   
   public void setBorderColor(Color color) {
      borderColor = color;   
   }
   
   public Color getBorderColor() {
      return borderColor;
   }
   
   /**
    * Fill of the pressed button; null keeps the theme's pressed color.
    */
   public void setPressedColor(Color color) {
      pressedColor = color;
   }
   
   public Color getPressedColor() {
      return pressedColor;
   }
}
