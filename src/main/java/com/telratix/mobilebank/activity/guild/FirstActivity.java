/*
 * Picks the first screen at launch. It clears the user session, stores the screen width and a
 * signed timestamp in AppConfig, then compares the secure "VERSION" preference with the installed
 * version name. On a match it opens SplashActivity; otherwise it starts web cache cleanup, sets
 * the menu version to "0" and opens the guide. It finishes itself either way, so Back never
 * returns here.
 */
package com.telratix.mobilebank.activity.guild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.splash.SplashActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.db.DynamicMenuDao;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.telratix.mobilebank.web.WebResourceCache;
import com.brinevik.log.Logger;
import com.brinevik.mbank.util.security.SignUtil;
import com.brinevik.utils.brinevik.AndroidUtil;

/**
 * 启动入口：已保存的版本号与当前版本一致时进入闪屏页，否则进入新手引导页
 */
public class FirstActivity extends Activity {

	WebResourceCache webCache;
	DynamicMenuDao menuDao = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webCache = WebResourceCache.getInstance(this);
		setContentView(R.layout.activity_splash_page);
		/**
		 * 清除session中的所有数据
		 */
		UserSession.getInstance().clear();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		try {
			// If signing fails, the error is only printed and versionSuffix keeps its previous
			// value; startup still continues.
			AppConfig.versionSuffix = SignUtil.sign(System.currentTimeMillis()
					+ "");
			Logger.info("", "MBConfig.SID generated");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String versionName = AndroidUtil.getVersionName(this);
		Intent intent = null;
		if (PreferenceUtil.getSecureString("VERSION").equals(versionName)) {
			intent = new Intent(this, SplashActivity.class);
		} else {
            // 启动新的版本，清除缓存
            webCache.startCacheCleanup();

			menuDao=new DynamicMenuDao(this);
			menuDao.updateMenuVersion("0");

			// The guide's start button saves the version name, so the next launch takes the splash
			// branch instead.
			intent = new Intent(this, GuildActivity.class);
		}
		startActivity(intent);
		finish();
	}

}
