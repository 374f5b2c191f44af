/*
 * Owns the camera for the scan screen as a process-wide instance. init must run before get returns
 * an instance; openDriver opens, rotates and focuses the camera, startPreview and stopPreview
 * toggle the preview, and requestPreviewFrame arms a one-shot callback that sends one frame to a
 * handler. The on-screen scan frame and the crop taken from each preview frame both come from the
 * same centered-square rule.
 */
package com.brinevik.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫描界面的摄像头管理：打开预览、把预览帧交给解码线程、开关闪光灯
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private int previewWidth, previewHeight;
	// 下一帧预览数据的接收者
	private Handler previewHandler;
	private int previewMessage;
	/**
	 * Clears previewHandler before sending, so each request yields at most one message and a frame
	 * arriving after stopPreview is dropped.
	 */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera c) {
			Handler handler = previewHandler;
			if (handler != null) {
				previewHandler = null;
				handler.obtainMessage(previewMessage, previewWidth, previewHeight, data).sendToTarget();
			}
		}
	};

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// Later calls keep the first context.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** 打开摄像头并在给定的界面上预览 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// Rotates only the on-screen preview; frame bytes keep the sensor orientation, and the
			// size read below describes those bytes.
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// Stops the preview before release and clears camera so openDriver can open it again.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Disarms the pending callback so no frame reaches the handler after stopping.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/** 下一帧预览数据以 message(what, 宽, 高, 数据) 发给 handler */
	public void requestPreviewFrame(Handler handler, int message) {
		// Ignored unless previewing, so a request made before startPreview is lost.
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public void openLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void closeLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String mode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

	/** 屏幕上的扫描框：居中的正方形，边长为屏幕短边的3/4 */
	public Rect getFramingRect() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return centeredSquare(metrics.widthPixels, metrics.heightPixels);
	}

	/** 预览帧中与扫描框对应的区域的亮度数据 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// For example, a 1280x720 frame gives a 540-pixel square at left 370, top 90.
		Rect rect = centeredSquare(width, height);
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
	}

	private static Rect centeredSquare(int width, int height) {
		// For example, 1080x1920 gives side 810, left 135 and top 555; integer division floors
		// each step.
		int side = Math.min(width, height) * 3 / 4;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}
}
