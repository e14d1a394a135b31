/*
 * Defines the string identifiers for the file manager's action commands as public static final
 * constants, so code that dispatches or compares commands can share one value for each action
 * instead of repeating literals.
 */
package com.tf.filemanager.ui.action;

/**
 * TFManager의 Action Command를 모아놓은 것.
 */
public class ActionCommands {

	public static final String share = "share";
	public static final String feedback = "feedback";
	public static final String help = "help";
	public static final String goToMyOffice = "gotomyoffice";
	public static final String mailto = "mailto";

	public static final String logInOut = "loginout";

	public static final String moreInfo = "moreinfo";
	public static final String newWrite = "newwrite";
	public static final String newCalc = "newcalc";
	public static final String newShow = "newshow";

	/**
	 * Matching goes by the value string, not the field name, so the exact spelling of each value
	 * is what must be used.
	 */
	public static final String createFolder = "craetefolder";
	public static final String addFiles = "addfiles"; 
    public static final String sendFileLink = "sendfilelink";
	public static final String renameFolder = "renamefolder";
	public static final String renameFile = "renamefile";
	
	public static final String sync = "sync";
	public static final String overwriteLocal = "overwritelocal";
	public static final String overwriteOnline = "overwriteonline";
	public static final String uploadOnline = "uploadonline";
	public static final String openFile = "openfile";
	public static final String removeLocal = "removelocal";
	/**
	 * These two values keep mixed case while the rest are lower case, so a case-sensitive
	 * comparison must use them exactly as written.
	 */
	public static final String deleteFile = "deleteFile";
    public static final String deleteFolder = "deleteFolder";
}
