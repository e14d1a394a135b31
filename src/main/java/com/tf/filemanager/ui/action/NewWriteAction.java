/*
 * Action that starts a new Write document: its icon is the localized WRITE_ICON resource, it has
 * no title, and actionPerformed asks CommandFactory for the new-document command of type 2 and
 * runs it through the AppManager singleton with no argument.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.AppManager;
import com.tf.common.manager.CommandFactory;
import com.tf.filemanager.ui.UiConstants;

import java.awt.event.ActionEvent;

public class NewWriteAction extends ActionBase {
    /**
     *{@inheritDoc}
     */
    @Override
    String getIconPath() {
        return UiConstants.getLocalizedResourcePath(UiConstants.WRITE_ICON, getClass()); //$NON-NLS-1$
    }

    /**
     *{@inheritDoc}
     */
    @Override
    String getTitleKey() {
        return null;
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // document type 2 opens a new Write document
        String cmd = CommandFactory.getNewDocumentCommand(2);
        AppManager.getInstance().runCommand(cmd, null);
    }

}
