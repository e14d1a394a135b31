/*
 * Logs the user in or out of the service. actionPerformed asks the live login state, not the
 * loggedIn field, and calls login or logout on the handle from the premium login provider.
 * setLoggedIn updates the field and recomputes the action's name, so bound controls show the login
 * or logout label.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.kong.KongWindow;
import com.tf.common.manager.ServiceManager;
import com.tf.common.net.login.LoginHandle;
import com.tf.filemanager.ui.Messages;
import com.tf.filemanager.ui.abs.PremiumPanel;
import com.tf.webtop.WebtopManager;
import com.tf.webtop.WebtopSettings;
import com.tf.webtop.premium.abs.filemanager.LoginProvider;
import com.tf.webtop.premium.abs.filemanager.LogoutDialog;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class LoginAction extends ActionBase {

	/**
	 * Only drives the label through getTitleKey; actionPerformed does not read it.
	 */
	private boolean loggedIn = false; // false: to login, true: to logout
	private PremiumPanel fileManager;

	public LoginAction(PremiumPanel fileManager) {
		this.fileManager = fileManager;
	}

	/*
	 * If logged in, log out (after a confirmation dialog when enabled);
	 * otherwise show the login form.
	 */
	public void actionPerformed(ActionEvent evt) {
		KongWindow kongWindow = fileManager.getFrame().getKongWindow();
		LoginProvider fh = WebtopManager.getInstance()
				.getPremium().getLoginProvider();
		boolean logged = ServiceManager.getInstance().getLoginState()
				.isLoggedIn();
		LoginHandle loginHandle = fh.getLoginHandle(kongWindow);
		if (logged) {
			// if nologin dialog enabled
			if (WebtopSettings.getInstance().isNoLoginDialogEnabled()) {
				// With the setting enabled, the user must confirm in a LogoutDialog before being
				// logged out.
				LogoutDialog dialog = new LogoutDialog(
						fileManager.getFrameWindow());
				dialog.pack();
				dialog.setResizable(false);
				dialog.setLocationRelativeTo(null);
				dialog.setVisible(true);

				// Only a result of 0 logs out; any other result leaves the session as it is.
				if (dialog.getResult() == 0) {
					loginHandle.logout();
				}

			} else {
				loginHandle.logout();
			}
		} else {
			loginHandle.login();
		}
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;

		// NAME is recomputed from the new loggedIn value through getTitleKey.
		putValue(Action.NAME, getTitleKey());
		// getIconPath returns null here, so the icon step is skipped.
		if (getIconPath() != null) {
			ClassLoader cl = this.getClass().getClassLoader();
			URL path = cl.getResource(getIconPath());
			putValue(Action.SMALL_ICON, new ImageIcon(path));
		}
	}

	@Override
	String getIconPath() {
		return null;
	}

	@Override
	String getTitleKey() {
		if (loggedIn)
			return Messages.getMessage("SID_LOGOUT");
		else
			return Messages.getMessage("SID_LOGIN");
	}
}
