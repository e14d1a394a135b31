/*
 * Table row for a file, holding its name, alias and sync result, plus the hidden flag that
 * RowComparator sorts by.
 */
package com.tf.filemanager.ui.model;

import com.tf.filemanager.sync.result.SyncResultItem;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

public class FileItem implements Hideable {
	private String name;
	private SyncResultItem result;
	private String alias;

	private boolean hidden;

	public SyncResultItem getResult() {
		return result;
	}
	
	public void setResult(SyncResultItem result) {
		this.result = result;
	}

	public String getName() {
		// Mode 0 returns the name as stored; any other mode lower-cases it with the default
		// locale, so "Report.TXT" becomes "report.txt".
		if(LicenseChecker.getNameCaseMode() == 0){
			return name;
		}else{
			return name.toLowerCase();
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isVisible() {
		return !hidden;
	}

}
