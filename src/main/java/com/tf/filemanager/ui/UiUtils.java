/*
 * Static helpers for the file manager UI. They test paths against launcher types, read webtop
 * paths from the shared settings, format timestamps and elapsed times, and cut absolute paths down
 * to paths relative to the webtop. The path helpers skip a different number of leading segments
 * depending on the license edition.
 */
package com.tf.filemanager.ui;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.util.Date;

import com.tf.common.i18n.LocaleManager;
import com.tf.common.net.login.LoginInfo;
import com.tf.filemanager.sync.impl.smb.CacheFiles;
import com.tf.filemanager.sync.util.SyncFileUtils;
import com.tf.filemanager.sync.util.TimeField;
import com.tf.filemanager.ui.abs.PremiumFrame;
import com.tf.webtop.launcher.LauncherType;
import com.tf.webtop.premium.abs.filemanager.LicenseChecker;

public class UiUtils {
	/**
	 * True when any launcher type matches the path, false when none does.
	 */
	public static boolean isLauncherPath(String path) {
		LauncherType[] nodeTypes = LauncherType.values();
		for(int i=0; i<nodeTypes.length; i++) {
			if(nodeTypes[i].matches(path))
				return true;
		}

		return false;
	}

    public static String getItemPath(PremiumFrame host) {
		return getWebtopPath(host.getLoginSession());
    }

    public static String getWebtopRoot() {
    	return com.tf.webtop.WebtopContext.getInstance().getSettings().getRootPath();
    }

    public static String getWebtopPath(LoginInfo loginInfo) {
		return com.tf.webtop.WebtopContext.getInstance().getSettings().getUserPath(loginInfo);
    }

    /**
     * The timestamp is a decimal count of milliseconds since the epoch, formatted with the given
     * DateFormat styles in the LocaleManager locale. Null or empty input gives an empty string,
     * and non-numeric text makes parseLong throw NumberFormatException.
     */
    public static String formatDateTime(String timestamp, int dateFormatType,
                                        int timeFormatStyle)  {
        if (timestamp == null || timestamp.isEmpty())
            return "";

        DateFormat formatter = DateFormat.getDateTimeInstance(dateFormatType,
        		timeFormatStyle, LocaleManager.getLocale());
        Date d = new Date(Long.parseLong(timestamp));
        return formatter.format(d);
    }

    public static String formatTimestamp(String timestamp) {
        return formatDateTime(timestamp, DateFormat.LONG, DateFormat.MEDIUM);
    }

	/**
	 * Joins the segments of the given path from a fixed depth onward;
	 * the last segment is dropped unless isFile is set.
	 */
	public static String getRelativePath(String path, boolean isFile) {
		// Segments before nepIndex are skipped: 5 by default, or 4 for edition 1, which also
		// converts the path first and lowercases the result. For example, "/p/q/r/s/x/y/z.doc"
		// splits into "", p, q, r, s, x, y and z.doc. With index 5, a file gives "x/y/z.doc", and
		// a folder drops the last segment to give "x/y".
		int nepIndex = 5;
		int edition = LicenseChecker.getEdition();
        switch (edition) {
		case 1:
			nepIndex = 4;
			path = CacheFiles.convertPath(path);
			break;
		}

		String[] folders = path.split("/");
		String relativePath = folders[nepIndex];

		int maxLen = isFile ? folders.length : folders.length - 1;
		for (int i = nepIndex + 1; i < maxLen; i++){
			relativePath += "/" + folders[i];
		}

		switch (edition) {
		case 1:
			relativePath = relativePath.toLowerCase();
			break;
		}

		return relativePath;
	}

	/**
	 * Returns the URL-decoded path of the given file relative to the webtop root,
	 * skipping its leading segments, or null if the file is outside the root.
	 */
	public static String getDecodedRelativePath(PremiumFrame host, String selectedFile,
			boolean isFile) {
		// Both paths are compared as file URIs, so they share the same escaping. When the root is
		// an existing directory its URI ends with "/", so the remainder has no leading slash.
		String conFile = new File(selectedFile).toURI().toString();
		String webtopFile = UiUtils.getWebtopRoot();
		String conPath = "";

		File webtopUri = new File(webtopFile);
		String webtopUriString = webtopUri.toURI().toString();

		if (conFile.startsWith(webtopUriString)) {
			String relativePath = conFile.substring(webtopUriString.length());
			String[] folders = relativePath.split("/");
			int maxLen = isFile ? folders.length : folders.length - 1;
			// nepIndex is 1 by default and for edition 0, and 2 for edition 1. For example, the
			// remainder "u/docs/r.txt" with edition 0 and isFile set builds "/docs/r.txt", and
			// cutting the leading slash gives "docs/r.txt".
			int nepIndex = 1;

			switch (LicenseChecker.getEdition()) {
			case 0:
				nepIndex = 1;
				break;
			case 1:
				nepIndex = 2;
				break;
			}

			for (int i = nepIndex; i < maxLen; i++) {
				conPath += "/" + folders[i];
			}
            conPath = conPath.substring(1);
            try {
                // a "+" in a file URI is the name's own plus sign, not an encoded space
                conPath = URLDecoder.decode(conPath.replace("+", "%2B"), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
			return conPath;
		} else {
			return null;
		}
	}

	/**
	 * Shows only days if that count is non-zero, otherwise hours if non-zero, otherwise minutes. A
	 * zero or negative minute count is shown as 0 minutes, and each case fills the placeholder in
	 * its own message pattern.
	 */
	public static String formatElapsedTime(long endTime, long startTime) {
    	StringBuffer elapsedTime = new StringBuffer("0");
		long calTime = endTime - startTime;
		int day = SyncFileUtils.getTimeComponent(calTime, TimeField.DAY);
		int hour = SyncFileUtils.getTimeComponent(calTime, TimeField.HOUR);
		int minute = SyncFileUtils.getTimeComponent(calTime, TimeField.MIN);

		if (day != 0) {
			elapsedTime = new StringBuffer(Messages.getMessage("DATA_FORMAT_DAYS"));
			elapsedTime = new StringBuffer(elapsedTime.toString().replace("%DAY%", String.valueOf(day)));
		} else if (hour != 0) {
			elapsedTime = new StringBuffer(Messages.getMessage("DATE_FORMAT_HOURS"));
			elapsedTime = new StringBuffer(elapsedTime.toString().replace("%HOUR%", String.valueOf(hour)));
		} else if (minute > 0) {
			elapsedTime = new StringBuffer(Messages.getMessage("DATE_FORMAT_MIMUTES"));
			elapsedTime = new StringBuffer(elapsedTime.toString().replace("%MIN%", String.valueOf(minute)));
		} else if (minute == 0 || minute < 0) {
			elapsedTime = new StringBuffer(Messages.getMessage("DATE_FORMAT_MIMUTES"));
			elapsedTime = new StringBuffer(elapsedTime.toString().replace("%MIN%", String.valueOf(0)));
		}

		return elapsedTime.toString();
    }
}
