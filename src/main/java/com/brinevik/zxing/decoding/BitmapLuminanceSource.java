/*
 * Converts a Bitmap into the per-pixel gray bytes that ZXing reads; they are computed once in the
 * constructor and then served by getRow and getMatrix.
 */
package com.brinevik.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 位图的亮度数据；透明像素按白色底处理
 */
public final class BitmapLuminanceSource extends LuminanceSource {

	private final byte[] luminances;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] pixels = new int[getWidth() * getHeight()];
		bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
		luminances = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int a = pixels[i] >>> 24;
			int r = (pixels[i] >> 16) & 0xff, g = (pixels[i] >> 8) & 0xff, b = pixels[i] & 0xff;
			int gray = (r + 2 * g + b) / 4;
			// Blends toward white by alpha: a black pixel gives 255 at alpha 0, 0 at alpha 255,
			// and (0*128 + 255*127)/255 = 127 at alpha 128.
			luminances[i] = (byte) ((gray * a + 255 * (255 - a)) / 255);
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (row == null || row.length < getWidth()) {
			row = new byte[getWidth()];
		}
		System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
		return row;
	}

	@Override
	public byte[] getMatrix() {
		return luminances;
	}
}
