/*
 * Loads the file manager's resource bundle on first use and looks up localized strings in it by
 * key.
 */
package com.tf.filemanager.ui;

import com.tf.common.i18n.LocaleManager;
import com.tf.common.util.LocalizedBundle;

public class Messages {

    /** bundle */
    private static LocalizedBundle bundle;

    public static final LocalizedBundle getBundle() {
        // The bundle is created on the first call with the locale current at that moment; later
        // calls reuse the same bundle.
        if (bundle == null)
            bundle = LocalizedBundle.getBundle("com.tf.filemanager.resources.FileManagerResource", LocaleManager.getLocale(), Messages.class.getClassLoader());
        return bundle;
    }
    public static final String getMessage(String key) {
        return getBundle().getString(key);
    }
}
