/*
 * Opens the feedback page in the system browser, using the address from the
 * tfo.premium.feedback.page system property or a built-in default. Any failure to open it is
 * printed as a stack trace and not shown to the user.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.ui.UiConstants;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;

public class FeedbackAction extends ActionBase {

	@Override
	String getIconPath() {
		return UiConstants.getLocalizedResourcePath(
				UiConstants.FEEDBACK_ICON, this.getClass());
	}

	@Override
	String getTitleKey() {
		return null;
	}

	public void actionPerformed(ActionEvent evt) {
		// The property is read on each click, so a change made at runtime applies to the next use.
		String url = 
			System.getProperty("tfo.premium.feedback.page", "http://product.example/component/option,com_fabrik/Itemid,414/");
		try {
			TFSystemUtil.openUrl(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
