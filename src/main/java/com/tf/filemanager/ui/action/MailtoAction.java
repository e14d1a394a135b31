/*
 * Action that opens a fixed support mailto URI through TFSystemUtil; it has no icon, takes its
 * title from the message bundle, and only logs an IOException.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.ui.Messages;

import java.awt.event.ActionEvent;
import java.io.IOException;

/**
 * 메일투
 */
public class MailtoAction extends ActionBase {

	@Override
	String getIconPath() {
		return null;
	}

	@Override
	String getTitleKey() {
		return Messages.getMessage("SID_MAILTO_BUTTON");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String uri = "mailto:support@helpdesk.example";
		
		try {
			TFSystemUtil.openMailto(uri);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

}
