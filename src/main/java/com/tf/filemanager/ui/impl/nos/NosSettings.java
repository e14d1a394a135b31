/*
 * Keeps one settings entry per host, holding the last folder and sort spec, and converts these
 * entries to and from a single string for the settings file. login() updates or adds the entry for
 * the session's host. getAccount writes the string form and setAccount reads it back.
 */
package com.tf.filemanager.ui.impl.nos;

import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.ui.abs.AbstractSettings;
import com.tf.filemanager.ui.abs.SettingEntry;

import java.util.Iterator;
import java.util.StringTokenizer;

public class NosSettings extends AbstractSettings {

	@Override
	public void login(LoginInfo session, String currentDirectory, String sortSpec) {
		// A null session records nothing.
		if (session == null) {
			return;
		}

		String hostname = session.getHost();

		if (entries.containsKey(hostname)) {
			SettingEntry tmpEntry = (SettingEntry) entries.get(hostname);
			tmpEntry.setValue(currentDirectory);
			tmpEntry.setSecondary(sortSpec);
		} else {
			SettingEntry tmpEntry = new SettingEntry(this, hostname, currentDirectory, sortSpec);
			entries.put(hostname, tmpEntry);
		}
	}

	/**
	 * returns the configuration string to save it to the configuration file.
	 * <p>
	 * format: key:current_folder:sort_spec|...
	 * </p>
	 * @return the configuration string
	 */
	@Override
	public String getAccount() {

		String account = "";

		Iterator IEntries = entries.keySet().iterator();

		String key;
		String entryKey;
		String folder;
		SettingEntry tmpEntry;
		while (IEntries.hasNext()) {
			key = (String) IEntries.next();
			tmpEntry = (SettingEntry) entries.get(key);
			entryKey = tmpEntry.getKey();
			folder = tmpEntry.getValue();
			String sortSpec = tmpEntry.getSecondary();
			// Each entry ends with '|', so two hosts give, for example,
			// "h1:/docs:name|h2:/:size|".
			account += entryKey + ":" + folder + ":" + sortSpec + "|";
		}

		return account;
	}

	/**
	 * parses the account info string into entries.
	 * <p>
	 * format: <code>key:current_folder:sort_spec|...</code>
	 * </p>
	 * @param account value of the account
	 */
	@Override
	public void setAccount(String account) {

		if (account != null) {
			// StringTokenizer skips empty tokens, so the trailing '|' adds no entry.
			StringTokenizer account_entry = new StringTokenizer(account, "|");
			while (account_entry.hasMoreTokens()) {
				String token = account_entry.nextToken();

				String[] pVal = token.split(":");

				// Tokens that split into other than three parts are skipped. String.split drops
				// trailing empty parts, so "h1:/docs:" gives two parts and is skipped.
				if (pVal.length == 3) {
					String key = pVal[0];
					String value = pVal[1];
					String value2 = pVal[2];

					SettingEntry tmpEntry = new SettingEntry(this, key, value, value2);
					// Entries are added or replaced by key, and entries for other hosts stay.
					this.entries.put(key, tmpEntry);
				}
			}
		}
	}

}
