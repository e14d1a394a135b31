/*
 * Keeps, per account name, the SMB domain, current folder path and sort type, and converts that
 * table to and from one string. login adds or updates an entry, and only for SmbLoginInfo.
 * getAccount writes each entry as key:domain:value:secondary followed by "|". setAccount parses
 * that form back, replacing entries with the same account.
 */
package com.tf.filemanager.ui.impl.smb;

import com.tf.common.net.login.LoginInfo;
import com.tf.common.net.login.smb.SmbLoginInfo;
import com.tf.filemanager.ui.abs.AbstractSettings;

import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Entries map an account name to its SmbSettingEntry. Only SMB logins are recorded, so each account
 * has exactly one entry.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SmbSettings extends AbstractSettings {

	/**
	 * 새로 로그인 요청이 오면 맵에 추가 및 정보 갱신을 한다.
	 */
	@Override
	public void login(LoginInfo info, String currentPath, String sortType) {
		// A null login is ignored, and the instanceof test below also skips non-SMB logins.
		if (info == null) {
			return;
		}

		String accountName = info.getAccountName();
		SmbSettingEntry sme = null;
		
		if (info instanceof SmbLoginInfo) {
			String domain = ((SmbLoginInfo) info).getDomain();

			// A known account is updated in place, so the entry object keeps its identity.
			if (entries.containsKey(accountName)) {  
				// 알려진 서비스
				sme = (SmbSettingEntry) entries.get(accountName);
				sme.setDomain(domain);
				sme.setValue(currentPath);
				sme.setSecondary(sortType);
			} else {
				// 새로운 서비스
				sme = new SmbSettingEntry(this, accountName, domain, currentPath, sortType);
				entries.put(accountName, sme);
			}
		}
	}

	@Override
	public String getAccount() {
		String strAccCodes = "";
		SmbSettingEntry sse = null;
		Set entrySet = entries.keySet();
		String key = null;
		String domain = null;
		String value = null;
		String secondary = null;

		for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
			key = (String) iter.next();
			sse = (SmbSettingEntry) entries.get(key);
			// The written name is taken from the entry's own key, not from the map key.
			key = sse.getKey();
			domain = sse.getDomain();
			value = sse.getValue();
			secondary = sse.getSecondary();
			// Example: account "u1", domain "D", path "/a", sort "name" gives "u1:D:/a:name|"; a
			// null field is written as "null".
			strAccCodes = strAccCodes + key + ":" + domain + ":" + value + ":" + secondary + "|";
		}

		return strAccCodes;
	}

	@Override
	public void setAccount(String arg) {
		if (arg != null) {
			SmbSettingEntry sse = null;
			// StringTokenizer skips empty tokens, so "||" or a trailing "|" produce no records.
			StringTokenizer st = new StringTokenizer(arg, "|");
			String account = null;
			String domain = null;
			String value = null;
			String secondary = null;
			String[] temp = null;

			while (st.hasMoreTokens()) {
				account = st.nextToken();
				// split drops trailing empty strings, so "u1:D:/a:" yields 3 parts and is skipped.
				// A value containing ':' yields more than 4 parts and is also skipped.
				temp = account.split(":");

				if (temp.length == 4) {
					account = temp[0];
					domain = temp[1];
					value = temp[2];
					secondary = temp[3];
					sse = new SmbSettingEntry(this, account, domain, value, secondary);
					// Entries with the same account are replaced; accounts absent from the string
					// stay as they were.
					entries.put(account, sse);
				}
			}
		}
	}
}
