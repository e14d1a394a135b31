/*
 * Forwards the event to the premium module's own MyOffice action; this class supplies only its
 * icon and passes on the behaviour.
 */
package com.tf.filemanager.ui.action;

import com.tf.filemanager.ui.UiConstants;
import com.tf.webtop.WebtopManager;

import java.awt.event.ActionEvent;

public class MyOfficeAction extends ActionBase {

	@Override
	String getIconPath() {
		return UiConstants.getLocalizedResourcePath(
				UiConstants.MYOFFICE_ICON, this.getClass());
	}

	@Override
	String getTitleKey() {
		return null;
	}

	public void actionPerformed(ActionEvent evt) {
		WebtopManager.getInstance().getPremium().getActions().getMyOfficeAction().actionPerformed(
				evt);
	}
}
