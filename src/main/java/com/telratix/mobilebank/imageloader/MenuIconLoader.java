package com.telratix.mobilebank.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

/**
 * menu icon loader
 *
 */
public final class MenuIconLoader{
	
	/**
	 * 得到菜单的icon地址进行下载
	 * @param activity 父activity
	 * @param entry 包含icon地址
	 * @param view 需要设置的imageView
	 */
	public static void loadMenuIcon(Activity activity,MenuVo entry,ImageView view){
		// activity must be a BaseActivity, or the cast throws ClassCastException. entry must not
		// be null.
		String src = entry.getFILE_ADDR();
		BaseActivity baseActivity = (BaseActivity)activity;
		baseActivity.loadImage(view, src);
	}

}
