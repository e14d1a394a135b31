/*
 * Toolbar action that syncs at once when the session is logged in; otherwise it marks the frame to
 * auto-start and opens the webtop. It carries an icon and no name.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.manager.ManagerContext;
import com.tf.filemanager.ui.UiConstants;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.filemanager.ui.abs.PremiumPanel;

import java.awt.event.ActionEvent;

public class SyncAction extends ActionBase {
    private PremiumPanel controller;

    public SyncAction(PremiumPanel controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent arg0) {
        PremiumFrame frame = this.controller.getFrame();
        
        if (!ManagerContext.getInstance().getLoginSession().isLoggedIn()) {
        	// The auto-start flag is set before the webtop is opened.
        	frame.setAutoStart(true);
        	frame.openWebtop();
        } else {
            frame.doSync(false);
        }
    }

    @Override
    String getIconPath() {
        // The icon path is localized relative to this class.
        return UiConstants.getLocalizedResourcePath(
        UiConstants.SYNC_ICON, this.getClass());
    }

    @Override
    String getTitleKey() {
        // A null title leaves the action's NAME null.
        return null;
    }
}
