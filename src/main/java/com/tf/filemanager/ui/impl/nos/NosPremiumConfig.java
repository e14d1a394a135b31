/*
 * Supplies the NOS settings object and the file and section names that PremiumSettings uses to
 * store it.
 */
package com.tf.filemanager.ui.impl.nos;

import com.tf.filemanager.ui.abs.AbstractSettings;
import com.tf.filemanager.ui.abs.PremiumSettings;

public class NosPremiumConfig extends PremiumSettings {

	/**
	 * Settings persist through NosSettings in section "premium" of premium.ini.
	 */
	@Override
	protected AbstractSettings createSettings() {
		return new NosSettings();
	}

	@Override
	protected String getFileName() {
		return "premium.ini";
	}

	@Override
	protected String getSectionName() {
		return "premium";
	}

}
