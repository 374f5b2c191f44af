/*
 * Closes the row stored in the owner's openedSlide, reached through the adapter. That field must
 * be set before the button can be clicked.
 */
package com.telratix.mobilebank.activity.side;

import android.view.View;

/**
 * Closes the row that ThirdItemListener recorded as open, not necessarily the row holding the
 * button.
 */
final class ThirdCloseSlideListener implements View.OnClickListener {
	
	final ThirdMenuAdapter adapter;
	ThirdCloseSlideListener(ThirdMenuAdapter adapter){
		super();
		this.adapter = adapter;
	}
	
    @Override
    public final void onClick(View v) {
    	adapter.owner.openedSlide.close();
    }

}
