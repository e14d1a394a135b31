// Stand-in for the host's look-and-feel theme colours.
package com.tf.common.control.laf;

import java.awt.Color;

/**
 * Fixed theme colours; higher levels are lighter shades of the theme colour.
 */
public class TFTheme {

    private static final Color THEME = new Color(0x3B6EA5);

    public static Color getThemeColor() {
        return THEME;
    }

    public static Color getThemeColor(int level) {
        float f = Math.max(0, Math.min(level, 9)) / 10f;
        return new Color((int) (THEME.getRed() + (255 - THEME.getRed()) * f),
                (int) (THEME.getGreen() + (255 - THEME.getGreen()) * f),
                (int) (THEME.getBlue() + (255 - THEME.getBlue()) * f));
    }

    public static Color getColor(int level) {
        return getThemeColor(level);
    }

    /** A light grey, used behind dark text and for borders. */
    public static Color getDefaultColor() {
        return new Color(0xE4E4E4);
    }

    public static Color getRolloverColor() {
        return getThemeColor(7);
    }

    public static Color getPressedColor() {
        return getThemeColor(5);
    }

    public static Color getHighlightBorderColor() {
        return getThemeColor(3);
    }

    public static Color getButtonBorderColor() {
        return Color.GRAY;
    }

    public static Color getButtonLineColor() {
        return Color.LIGHT_GRAY;
    }
}
