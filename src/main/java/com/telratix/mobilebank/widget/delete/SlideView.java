/*
 * Scrolls its content between 0, closed, and the holder's width, buttons fully shown.
 * onRequireTouchEvent follows the finger on MOVE and on UP snaps open or shut at the halfway
 * point, reporting through changeStatus; close() resets without telling the listener.
 */
package com.telratix.mobilebank.widget.delete;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telratix.mobilebank.R;

/**
 * A list row that slides left under the finger to show its delete and cancel buttons
 * (holderDelete, holderCancle). ListViewCompat hands it the touches of its row and its position.
 */
public class SlideView extends LinearLayout {

	private final FrameLayout contentView;

	private final View holder;

	private SlideListener slideListener;

	private int lastX;

	private int downX;

	private int status = SlideListener.SLIDE_STATUS_OFF;

	/**
	 * Set by ListViewCompat on each touch-down; -1 until then, and passed to every listener call.
	 */
	int position = -1;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.slide_view_merge, this);
		contentView = (FrameLayout) findViewById(R.id.view_content);
		holder = findViewById(R.id.holder);
	}

	/** Puts the row's own view in front of the delete/cancel buttons. */
	public void setContentView(View view) {
		contentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(SlideListener listener) {
		slideListener = listener;
	}

	SlideListener getSlideListener() {
		return slideListener;
	}

	/** Slides the row back, hiding the buttons. */
	public void close() {
		if (getScrollX() != 0) {
			scrollTo(0, 0);
		}
		status = SlideListener.SLIDE_STATUS_OFF;
	}

	private int holderWidth() {
		int w = holder.getWidth();
		// Before the first layout getWidth() is 0, so the width from the layout parameters is
		// used.
		return w > 0 ? w : holder.getLayoutParams().width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The content fills the row's width; the buttons sit to the right of it, off screen.
		contentView.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
		// An unspecified width lets content and buttons take their full widths side by side; the
		// next line clamps the row to the given width, so the buttons appear only by scrolling.
		super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMeasuredHeight());
	}

	/** Follows a horizontal move of the finger; returns true when the touch was a slide. */
	boolean onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			lastX = x;
			return false;
		case MotionEvent.ACTION_MOVE:
			// Old scroll plus the finger's leftward travel, kept within 0 and the holder width:
			// holder 200, scroll 50, finger from 300 to 270 gives 80.
			int scroll = Math.max(0, Math.min(holderWidth(), getScrollX() + lastX - x));
			lastX = x;
			if (scroll != getScrollX()) {
				scrollTo(scroll, 0);
				changeStatus(SlideListener.SLIDE_STATUS_START_SCROLL);
			}
			// True once any move has scrolled the row, so ListViewCompat keeps the list from
			// scrolling; a move that changes nothing on a closed row returns false.
			return status != SlideListener.SLIDE_STATUS_OFF;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Under 10 px of travel on a closed row is a tap; an opened row is settled instead, so
			// tapping it gives no click.
			if (status == SlideListener.SLIDE_STATUS_OFF && Math.abs(x - downX) < 10) {
				return false;
			}
			// Opens at half the holder: with 200, a scroll of 100 opens and 99 closes; a scroll of
			// 0 stays closed even with a zero-width holder.
			boolean open = getScrollX() * 2 >= holderWidth() && getScrollX() > 0;
			scrollTo(open ? holderWidth() : 0, 0);
			changeStatus(open ? SlideListener.SLIDE_STATUS_ON : SlideListener.SLIDE_STATUS_OFF);
			return true;
		default:
			return false;
		}
	}

	private void changeStatus(int newStatus) {
		status = newStatus;
		if (slideListener != null) {
			slideListener.onSlideStateChanged(this, newStatus, position);
		}
	}
}
