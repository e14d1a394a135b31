/*
 * Base for actions whose icon and name are set once, in the constructor, from two methods each
 * subclass supplies.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.ui.IconCache;

import javax.swing.AbstractAction;

public abstract class ActionBase extends AbstractAction {
    public ActionBase() {
        init();
    }

    /**
     * Runs from the superclass constructor, before subclass fields are assigned, so overrides of
     * these two methods must not read those fields.
     */
    protected void init() {
        if (getIconPath() != null) {
            ClassLoader localClassLoader = this.getClass().getClassLoader();
            this.putValue(AbstractAction.SMALL_ICON,
                    IconCache.loadIcon(getIconPath(), localClassLoader));
        }

        this.putValue(AbstractAction.NAME, getTitleKey());
    }

    abstract String getIconPath();

    abstract String getTitleKey();
}
