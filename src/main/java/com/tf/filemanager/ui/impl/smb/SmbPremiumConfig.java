/*
 * Settings provider for SMB. It supplies a new SmbSettings object and names the file "smb.ini" and
 * the section "smb" under which the base PremiumSettings keeps them.
 */
package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.ui.abs.AbstractSettings;
import com.tf.filemanager.ui.abs.PremiumSettings;

public class SmbPremiumConfig extends PremiumSettings {

	/* (non-Javadoc)
	 * @see com.tf.filemanager.ui.abs.PremiumSettings#createSettings()
	 */
	@Override
	protected AbstractSettings createSettings() {
		return new SmbSettings();
	}

	/* (non-Javadoc)
	 * @see com.tf.filemanager.ui.abs.PremiumSettings#getFileName()
	 */
	@Override
	protected String getFileName() {
		return "smb.ini";
	}

	/* (non-Javadoc)
	 * @see com.tf.filemanager.ui.abs.PremiumSettings#getSectionName()
	 */
	@Override
	protected String getSectionName() {
		return "smb";
	}
}
