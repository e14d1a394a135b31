// Stand-in for the host's locale manager.
package com.tf.common.i18n;

import java.util.Locale;

/**
 * The user interface locale.
 */
public class LocaleManager {

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
