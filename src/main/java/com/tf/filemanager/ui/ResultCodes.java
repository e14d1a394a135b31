/*
 * Integer result codes 10 through 24, held in static fields; a few have descriptive names, and the
 * rest are named only by their value.
 */
package com.tf.filemanager.ui;

/**
 * <p>Numeric result codes.
 */
public class ResultCodes {
	public static int code10 = 10;

	public static int code11 = 11;
	public static int cancelCode = 12;
	public static int unknownErrorCode = 13;
	public static int code14 = 14;
	public static int code15 = 15;
	public static int code16 = 16;
	public static int code17 = 17;
	public static int localFolderFailedCode = 18;
	public static int serverFolderFailedCode = 19;
	public static int sourceNotFoundCode = 20;
	public static int failedCode = 21;
	public static int code22 = 22;
	public static int code23 = 23;
	public static int code24 = 24;
}
