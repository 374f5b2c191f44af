/*
 * Renders text as a QR code bitmap with ZXing, using a UTF-8 character-set hint. The text is
 * encoded to a BitMatrix, each module is mapped to an ARGB pixel in row-major order, and the
 * pixels are copied into an ARGB_8888 Bitmap. One method sizes the code by the public static width
 * and height fields, which default to 380, are shared and can be changed by any caller for all
 * later calls. The other method uses a fixed 280x280 size and logs the text first. Both return
 * null for null or empty text and when encoding throws WriterException.
 */
package com.brinevik.activity;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.brinevik.log.Logger;

import java.util.Hashtable;

/**
 * [二维码生成类] <br>
 * [功能说明]
 */
public final class QrCodeUtil {

	// 二维码图片的宽

	public static int width = 380;

	// 二维码图片高

	public static int height = 380;

	public static Bitmap createQrCode(String content) {
		Bitmap bitmap = null;
		QRCodeWriter writer;
		try {
			writer = new QRCodeWriter();

			if (content == null || "".equals(content) || content.length() < 1) {
				return null;
			}

			/**
			 * 生成QR_CODE格式的二维码，编码方式指定为utf-8，避免中文字符串显示乱码。
			 */

			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

			BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE,
					width, height, hints);
			// There is one int per pixel, indexed y * width + x, which matches the stride of width
			// passed to setPixels below.
			int[] pixels = new int[width * height];

			/**
			 * 下面这里按照二维码的算法，逐个生成二维码的图片，
			 * 两个for循环是图片横列扫描的结果
			 */
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						// Set modules become opaque black (alpha 0xFF) and unset ones fully
						// transparent, so the background shows through wherever the bitmap is
						// drawn.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0x00000000;
					}
				}
			}

			/**
			 * 生成二维码图片的格式，使用ARGB_8888
			 */

			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		} catch (WriterException e) {
			// An encoding failure is only printed, so the method returns the still-null bitmap.
			e.printStackTrace();
		}

		return bitmap;
	}

	// 二维码图片的宽

	private static final int QR_WIDTH = 280;

	// 二维码图片高

	private static final int QR_HEIGHT = 280;

	/***************************************************************************

	 * 生成二维码，并记录生成的文本

	 * 

	 * @param content

	 * @return

	 */

	public static Bitmap createQrCodeWithLog(String content) {

		Bitmap bitmap = null;

		QRCodeWriter writer;

		try {

			// The text is logged before the emptiness check, so null text is logged as the string
			// "null". Logger writes it only when its info level is enabled.
			writer = new QRCodeWriter();

			// 添加日志
			Logger.info("createImage", "生成的文本：" + content);

			if (content != null && !"".equals(content) && content.length() > 0) {

				/**
				 * 生成QR_CODE格式的二维码，编码方式指定为utf-8，避免中文字符串显示乱码。
				 */

				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

				// The fixed 280x280 size does not depend on the public width and height fields.
				BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE,

				QR_WIDTH, QR_HEIGHT, hints);

				int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

				/**
				 * 下面这里按照二维码的算法，逐个生成二维码的图片，
				 * 两个for循环是图片横列扫描的结果
				 */

				for (int y = 0; y < QR_HEIGHT; y++) {

					for (int x = 0; x < QR_WIDTH; x++) {

						if (bitMatrix.get(x, y)) {

							pixels[y * QR_WIDTH + x] = 0xff000000;

						} else {

							pixels[y * QR_WIDTH + x] = 0x00000000;

						}

					}

				}

				/**
				 * 生成二维码图片的格式，使用ARGB_8888
				 */

				bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,

				Bitmap.Config.ARGB_8888);

				bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

			}

		} catch (WriterException e) {

			e.printStackTrace();

		}

		return bitmap;

	}

}
