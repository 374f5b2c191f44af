/*
 * Handles the decode-thread half of the scan loop. Each DECODE message holds one preview frame,
 * which is cropped through CameraManager, binarized and read by a reader configured once in the
 * constructor. The outcome goes back to the capture handler as a DECODE_SUCCEEDED or DECODE_FAILED
 * reply.
 */
package com.brinevik.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinevik.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 解码线程上的处理：对一帧预览数据解码，结果发回 CaptureHandler
 */
final class DecodeHandler extends Handler {

	private final Handler captureHandler;
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(Looper looper, Handler captureHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(looper);
		this.captureHandler = captureHandler;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// A null or empty format list falls back to QR codes only.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
				? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		// Other codes get no reply, so the capture loop would not request another frame.
		if (message.what != CaptureHandler.DECODE) {
			return;
		}
		Result result = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					CameraManager.get().buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
			result = reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
			// no code in this frame
		} finally {
			// Clears reader state between frames, even after a failed decode.
			reader.reset();
		}
		if (result != null) {
			Message.obtain(captureHandler, CaptureHandler.DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			Message.obtain(captureHandler, CaptureHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
