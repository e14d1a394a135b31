/*
 * A settings entry that adds a changeable domain to the base key, value and secondary fields;
 * SmbSettings keys these entries by account name.
 */
package com.tf.filemanager.ui.impl.smb;

import com.tf.filemanager.ui.abs.SettingEntry;

class SmbSettingEntry extends SettingEntry {
	private String domain;

	public SmbSettingEntry(SmbSettings smbSettings, String accCode, String domain, String value, String secondary) {
		super(smbSettings, accCode, value, secondary);
		this.domain = domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDomain() {
		return domain;
	}

}
