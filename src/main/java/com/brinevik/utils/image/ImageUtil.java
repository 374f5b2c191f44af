/*
 * Downloads a picture over HTTP with a 20 s connect timeout and a 30 s read timeout, and decodes
 * it, all in one blocking call.
 */
package com.brinevik.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageUtil {

	/** Downloads and decodes the picture at url; null when the body is no picture. */
	public static Bitmap getBitmapFromUrl(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(30000);
		InputStream in = conn.getInputStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			// Runs whether decoding succeeds or throws, so the stream and the connection are
			// released.
			in.close();
			conn.disconnect();
		}
	}
}
