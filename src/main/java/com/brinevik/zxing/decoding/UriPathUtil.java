/*
 * Queries a content Uri's _data column and returns the first row's value, closing the cursor on
 * every path that opens one.
 */
package com.brinevik.zxing.decoding;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 由 Uri 查出图片文件路径
 */
public final class UriPathUtil {

	/** uri 所指记录的 _data 列，没有时为 null */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null) {
			return null;
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
		if (cursor == null) {
			return null;
		}
		try {
			// No rows gives null, and a missing _data column throws IllegalArgumentException from
			// getColumnIndexOrThrow.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
		} finally {
			cursor.close();
		}
	}
}
