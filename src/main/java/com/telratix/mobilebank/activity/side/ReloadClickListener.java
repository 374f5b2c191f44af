package com.telratix.mobilebank.activity.side;

import android.view.View;

/**
 * 重新加载单击事件
 */
final class ReloadClickListener implements View.OnClickListener {
	
	final ThirdMenuAdapter outer;
	ReloadClickListener(ThirdMenuAdapter outer){
		super();
		this.outer = outer;
	}
	
    @Override
    public final void onClick(View v) {
    	outer.owner.openedSlide.close();
    }

}
