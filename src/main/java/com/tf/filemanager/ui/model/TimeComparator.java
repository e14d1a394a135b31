package com.tf.filemanager.ui.model;

import com.tf.common.i18n.LocaleManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;

/**
 * Orders the texts of a date column, as UiUtils.formatTimestamp writes them, by the time they
 * stand for; an empty or unknown time comes first.
 */
class TimeComparator implements Comparator {

	public int compare(Object one, Object another) {
		return Long.compare(time(one), time(another));
	}

	private static long time(Object text) {
		try {
			return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, LocaleManager.getLocale())
					.parse(text.toString()).getTime();
		} catch (ParseException e) {
			return Long.MIN_VALUE;
		}
	}
}
