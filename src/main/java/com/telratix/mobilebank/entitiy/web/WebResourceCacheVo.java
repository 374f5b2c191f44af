/*
 * Maps rows of the WebCash SQLite table, each a URL_MD and FILE_MD pair, and offers static methods
 * that read and write that table through the database opened by DBUtil. URL_MD holds an encrypted
 * URL: findByUrl and findUrl pass through CipherUtil so they can work with plain URLs, while
 * insert, update and deleteByUrl use the strings they are given as is. insertOrUpdate joins
 * findByUrl with either insert or update.
 */
package com.telratix.mobilebank.entitiy.web;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.db.DBUtil;
import com.brinevik.log.Logger;
import com.brinevik.mbank.util.security.CipherUtil;

import java.util.ArrayList;
import java.util.List;

public class WebResourceCacheVo extends BaseVo {

	private static final long serialVersionUID = -1558783555220542846L;
	/**
	 * URL_MD is the encrypted URL used as the lookup key; FILE_MD is stored and returned without
	 * any processing in this class.
	 */
	private String URL_MD;
	private String FILE_MD;

	public WebResourceCacheVo() {
	}

	public WebResourceCacheVo(String URL_MD, String FILE_MD) {
		this.URL_MD = URL_MD;
		this.FILE_MD = FILE_MD;
	}

	public String getFILE_MD() {
		return FILE_MD;
	}

	public String getURL_MD() {
		return URL_MD;
	}

	public void setFILE_MD(String FILE_MD) {
		this.FILE_MD = FILE_MD;
	}

	public void setURL_MD(String URL_MD) {
		this.URL_MD = URL_MD;
	}

	/**
	 * Clears every row of WebCash outside a transaction; a failure is only logged, so the caller
	 * gets no signal.
	 */
	public static void deleteAll(Context context) {
		try {
			SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance)
					.open();
			db.delete("WebCash", null, null);
		} catch (Exception e) {
			Logger.error("", e.getMessage());
		}
	}

	/**
	 * Matches URL_MD exactly against url with no encryption step, so url must already be in its
	 * stored, encrypted form.
	 */
	public static void deleteByUrl(Context context, String url) {
		try {
			SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance)
					.open();
			db.beginTransaction();
			db.delete("WebCash", "URL_MD=?", new String[] { url });
			db.setTransactionSuccessful();
			db.endTransaction();

		} catch (Exception e) {
			Logger.error("", e.getMessage());
		}
	}

	/**
	 * Encrypts the plain url and returns the first matching row, or null when none matches; any
	 * further matches are read and then dropped.
	 */
	public static WebResourceCacheVo findByUrl(Context context, String url) {
		List<WebResourceCacheVo> list = new ArrayList<WebResourceCacheVo>();
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.rawQuery("select * from WebCash where URL_MD=?",
				new String[] { CipherUtil.encrypt(url) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WebResourceCacheVo vo = new WebResourceCacheVo();
				vo.setURL_MD(cursor.getString(cursor.getColumnIndex("URL_MD")));
				vo.setFILE_MD(cursor.getString(cursor.getColumnIndex("FILE_MD")));
				list.add(vo);
			}
		}
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Cuts off a version parameter, trying "?v=" first and then "&v=". For example, "a/b.js?v=3"
	 * becomes "a/b.js" and "x?k=1&v=9" becomes "x?k=1". A url with no marker, or one that starts
	 * with the marker at position 0, comes back unchanged.
	 */
	public static String cutUrl(String url) {
		if (url.indexOf("?v=") > 0) {
			url = url.substring(0, url.indexOf("?v="));
		} else if (url.indexOf("&v=") > 0) {
			url = url.substring(0, url.indexOf("&v="));
		}
		return url;
	}

	/**
	 * Decrypts every stored URL and keeps the last one whose version-stripped form occurs inside
	 * requestUrl. Returns "" if none match.
	 */
	public static String findUrl(Context context, String requestUrl) {
		String url = "";
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.rawQuery("select * from WebCash", null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String sql_url = CipherUtil.decrypt(cursor
						.getString(cursor.getColumnIndex("URL_MD")));
				// This is a substring test, so a stored "a/b.js?v=2" is cut to "a/b.js" and
				// matches a request "/app/a/b.js?v=4". Each matching row is deleted, using its
				// re-encrypted URL, while the scan goes on.
				if (requestUrl.contains(cutUrl(sql_url))) {
					db.delete("WebCash", "URL_MD=?",
							new String[] { CipherUtil
									.encrypt(sql_url) });
					url = sql_url;
				}
			}
		}
		return url;
	}      

	/**
	 * Stores both values as given, with no encryption here, so URL_MD must arrive already
	 * encrypted for findByUrl to find it later. On failure the error is logged and no row is
	 * added.
	 */
	public static void insert(Context context, WebResourceCacheVo cacheVo) {
		SQLiteDatabase db;

		try {
			db = DBUtil.getInstance(MBApplication.instance).open();
			db.beginTransaction();
			ContentValues cv = new ContentValues();

			cv.put("URL_MD", cacheVo.getURL_MD());
			cv.put("FILE_MD", cacheVo.getFILE_MD());

			db.insert("WebCash", null, cv);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger.error("", e.getMessage());
		}
	}

	/**
	 * Updates the row whose URL_MD equals the (already encrypted) key, or inserts one.
	 */
	public static void insertOrUpdate(Context context,
			WebResourceCacheVo cacheVo) {
		// findByUrl encrypts its argument, so the stored key is decrypted first to give back the
		// plain URL that findByUrl expects.
		if (findByUrl(context, CipherUtil.decrypt(cacheVo.getURL_MD())) == null) {
			insert(context, cacheVo);
		} else {
			update(context, cacheVo);
		}
	}

	/**
	 * The row is found by URL_MD as stored in cacheVo, and URL_MD is rewritten with that same
	 * value.
	 */
	public static void update(Context context, WebResourceCacheVo cacheVo) {
		SQLiteDatabase db;
		try {
			db = DBUtil.getInstance(MBApplication.instance).open();
			db.beginTransaction();
			ContentValues cv = new ContentValues();

			cv.put("URL_MD", cacheVo.getURL_MD());
			cv.put("FILE_MD", cacheVo.getFILE_MD());

			// Because the key and the new URL_MD are the same string, in effect only FILE_MD
			// changes in the matched rows.
			db.update("WebCash", cv, "URL_MD=?", new String[] { cacheVo
					.getURL_MD() });
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger.error("", e.getMessage());
		}
	}
}
