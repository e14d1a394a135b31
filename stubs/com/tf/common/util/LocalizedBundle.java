// Stand-in for the host's localized resource bundle.
package com.tf.common.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A ResourceBundle wrapper; a missing key gives the key itself.
 */
public class LocalizedBundle {

    private final ResourceBundle bundle;

    private LocalizedBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static LocalizedBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
        return new LocalizedBundle(ResourceBundle.getBundle(baseName, locale, loader));
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
