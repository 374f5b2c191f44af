/*
 * Runs the main-thread side of the scan loop. The constructor starts the decode thread and the
 * preview and requests a first frame; each DECODE_FAILED reply requests the next frame, and
 * DECODE_SUCCEEDED stops the loop and passes the result to the activity. quitSynchronously tears
 * the loop down.
 */
package com.brinevik.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.brinevik.activity.CaptureActivity;
import com.brinevik.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * 扫描界面的消息处理：启动预览与解码线程，解码成功时把结果交给界面，失败时请求下一帧
 */
public final class CaptureHandler extends Handler {

	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final DecodeHandler decodeHandler;
	private boolean running;

	public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, decodeFormats, characterSet);
		running = true;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED) {
			running = false;
			activity.handleDecodeResult((Result) message.obj);
		} else if (message.what == DECODE_FAILED && running) {
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	/** 停止预览与解码线程，丢弃未处理的结果 */
	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most 500 ms, and an interruption is ignored.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Discards replies queued before the thread stopped, so none reaches the activity
		// afterwards.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
