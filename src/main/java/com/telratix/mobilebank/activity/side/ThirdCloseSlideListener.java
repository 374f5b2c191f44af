package com.telratix.mobilebank.activity.side;

import android.view.View;

/**
 * Closes the row that ThirdItemListener recorded as open, not necessarily the row holding the
 * button.
 */
final class ThirdCloseSlideListener implements View.OnClickListener {
	
	final ThirdMenuAdapter outer;
	ThirdCloseSlideListener(ThirdMenuAdapter outer){
		super();
		this.outer = outer;
	}
	
    @Override
    public final void onClick(View v) {
    	outer.owner.openedSlide.close();
    }

}
