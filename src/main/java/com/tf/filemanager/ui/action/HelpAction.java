/*
 * Opens the help page in the system browser; failures are printed to standard error and not
 * reported to the user.
 */
package com.tf.filemanager.ui.action;

import com.tf.common.util.TFSystemUtil;
import com.tf.filemanager.ui.UiConstants;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;

public class HelpAction extends ActionBase {
    /**
     * Read once when the class loads, so tfo.premium.help.url must be set before first use; later
     * changes are ignored.
     */
    private static String helpUrl =System.getProperty("tfo.premium.help.url","http://product.example/products/premium/faq.html");
    
	public void actionPerformed(ActionEvent ae) {
		try {
            TFSystemUtil.openUrl(helpUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

	}
	
	@Override
    public String getIconPath() {
        return UiConstants.getLocalizedResourcePath(UiConstants.HELP_ICON, this.getClass());
    }

	@Override
	String getTitleKey() {
		return null;
	}

}
