/*
 * SlideView reports its state here and ListViewCompat reports taps.
 */
package com.telratix.mobilebank.widget.delete;

import android.view.View;

/**
 * Told of the taps on a SlideView row and of its slide state (closed, sliding, opened), each with
 * the row's position in the list.
 */
public interface SlideListener {

	int SLIDE_STATUS_OFF = 0;

	/**
	 * Sent on every move that changes the scroll, so it can arrive many times in one slide.
	 */
	int SLIDE_STATUS_START_SCROLL = 1;

	int SLIDE_STATUS_ON = 2;

	/** A tap on the row at this position. */
	void onItemClick(int position);

	/** The row's slide state changed: SLIDE_STATUS_OFF, _START_SCROLL or _ON (delete/cancel shown). */
	void onSlideStateChanged(View view, int status, int position);
}
