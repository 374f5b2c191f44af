/*
 * Draws the scan overlay from CameraManager's framing rectangle: four mask rectangles around it,
 * an optional faded preset image inside it, a border and a moving laser line. Each draw schedules
 * a redraw of the frame region 80 ms later, so the view keeps animating while shown.
 */
package com.brinevik.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.brinevik.zxing.camera.CameraManager;
import com.telratix.mobilebank.R;

/**
 * 预览上方的扫描框：框外遮罩、边框、扫描线，可在框内显示预设的二维码图片
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 80L;

	private final Paint paint = new Paint();
	private int laserOffset;
	private boolean presetImage;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager manager = CameraManager.get();
		// Before CameraManager.init, get returns null, so nothing is drawn and no redraw is
		// scheduled.
		if (manager == null) {
			return;
		}
		Rect frame = manager.getFramingRect();
		int width = getWidth(), height = getHeight();
		paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		// The four rectangles tile everything outside frame: a top band, left and right strips,
		// and a bottom band.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (presetImage) {
			Drawable image = getResources().getDrawable(R.drawable.scan_preset);
			image.setBounds(frame);
			image.setAlpha(80);
			image.draw(canvas);
		}
		paint.setColor(getResources().getColor(R.color.viewfinder_frame));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(frame, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.viewfinder_laser));
		// The laser moves 8 px per draw and wraps at the frame height; with height 810 the offsets
		// run 8, 16, ... 808, then 6, and Math.max keeps the modulus at least 1.
		laserOffset = (laserOffset + 8) % Math.max(1, frame.height());
		canvas.drawRect(frame.left + 4, frame.top + laserOffset, frame.right - 4, frame.top + laserOffset + 3, paint);
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	public void drawViewfinder() {
		invalidate();
	}

	/** 在扫描框内显示预设的二维码图片 */
	public void showPresetImage() {
		presetImage = true;
		invalidate();
	}
}
