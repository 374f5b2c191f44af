/*
 * Creates the four tables on first open and hands out one helper per application object.
 * getInstance compares the stored context by identity and builds a new helper only when a
 * different application object arrives. open() is getWritableDatabase, which runs onCreate when
 * the database file does not yet exist and returns the same open database afterwards.
 */
package com.telratix.mobilebank.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database: the menu tables (GrcAllMenu, GrcLocalMenu), the menu version
 * (GrcMenuVersion) and the web resource cache index (WebCash). open() may be called before every
 * query; it hands back the same writable database until close().
 */
public class DBUtil extends SQLiteOpenHelper {

	private static final String DB_NAME = "mobilebank.db";
	/**
	 * onUpgrade does nothing, so raising this number leaves existing tables as they are.
	 */
	private static final int DB_VERSION = 1;

	private static DBUtil instance = null;

	private final Context appContext;

	private DBUtil(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		appContext = context;
	}

	/** One helper per application object: the database lives as long as the application. */
	public static synchronized DBUtil getInstance(Context context) {
		// The static instance holds only the application context, never the caller's activity.
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new DBUtil(app);
		}
		return instance;
	}

	public SQLiteDatabase open() {
		return getWritableDatabase();
	}

	/**
	 * Null and already-closed cursors are accepted, so it can sit in a finally block whatever the
	 * query did.
	 */
	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both menu tables come from menuTable and so always have the same columns.
		db.execSQL(menuTable("GrcAllMenu"));
		db.execSQL(menuTable("GrcLocalMenu"));
		db.execSQL("CREATE TABLE GrcMenuVersion (" + DBConstans.MENUVERSION + " TEXT)");
		db.execSQL("CREATE TABLE WebCash (URL_MD TEXT, FILE_MD TEXT)");
	}

	/** Level and sort are numbers (read with getInt, ordered numerically); the rest is text. */
	private static String menuTable(String name) {
		return "CREATE TABLE " + name + " (" + DBConstans.MENU_NO + " TEXT PRIMARY KEY, "
				+ DBConstans.MENU_PAR_NO + " TEXT, " + DBConstans.MENU_NAME + " TEXT, "
				+ DBConstans.MENU_LEVEL + " INTEGER, " + DBConstans.MENU_SORT + " INTEGER, "
				+ DBConstans.MENU_URL + " TEXT, " + DBConstans.MENU_LOGIN + " TEXT, "
				+ DBConstans.MENU_STATUS + " TEXT, " + DBConstans.MENU_BASICS_STATUS + " TEXT, "
				+ DBConstans.MENU_CLASSIFY + " TEXT, " + DBConstans.MENU_SKIN_TYPE + " TEXT, "
				+ DBConstans.FILE_ADDR + " TEXT, " + DBConstans.NEW + " TEXT, "
				+ DBConstans.DOWNLOADFLAG + " TEXT)";
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
