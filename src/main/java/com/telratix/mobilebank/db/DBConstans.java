/*
 * Column names used both by DBUtil when it creates the tables and by the code that reads and
 * writes rows, so one spelling serves both; MENUVERSION is the only column of GrcMenuVersion.
 */
package com.telratix.mobilebank.db;

/**
 * Column names of the menu tables (GrcAllMenu, GrcLocalMenu) and of GrcMenuVersion. Each value is
 * the name itself, the same upper-case keys the MenuVo fields carry.
 */
public final class DBConstans {

	/**
	 * Primary key of both menu tables, so SQLite refuses a second row with the same MENU_NO.
	 */
	public static final String MENU_NO = "MENU_NO";
	public static final String MENU_PAR_NO = "MENU_PAR_NO";
	public static final String MENU_NAME = "MENU_NAME";
	public static final String MENU_LEVEL = "MENU_LEVEL";
	public static final String MENU_SORT = "MENU_SORT";
	public static final String MENU_URL = "MENU_URL";
	public static final String MENU_LOGIN = "MENU_LOGIN";
	public static final String MENU_STATUS = "MENU_STATUS";
	public static final String MENU_BASICS_STATUS = "MENU_BASICS_STATUS";
	public static final String MENU_CLASSIFY = "MENU_CLASSIFY";
	public static final String MENU_SKIN_TYPE = "MENU_SKIN_TYPE";
	public static final String FILE_ADDR = "FILE_ADDR";
	public static final String NEW = "NEW";
	public static final String DOWNLOADFLAG = "DOWNLOADFLAG";
	public static final String MENUVERSION = "MENUVERSION";
}
