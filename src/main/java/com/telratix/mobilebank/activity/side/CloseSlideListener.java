/*
 * Handles a tap on a row's cancel area by closing the slide view the activity last recorded as
 * opened.
 */
package com.telratix.mobilebank.activity.side;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseSlideListener implements OnClickListener {
	final ListMenuAdapter adapter;
	CloseSlideListener(ListMenuAdapter listMenuAdapter){
		adapter = listMenuAdapter;
	}
	public void onClick(View v) {
		adapter.owner.openedSlide.close();
	}
}
