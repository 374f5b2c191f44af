/*
 * A TypeToken subclass that lets Gson recover the generic type List<MenuVo> when it parses the
 * asset menu list.
 */
package com.telratix.mobilebank.activity.splash;

import com.google.gson.reflect.TypeToken;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.List;

final class MenuListTypeToken extends TypeToken<List<MenuVo>> {
	final SplashActivity activity;

	MenuListTypeToken(SplashActivity activity) {
		super();
		this.activity = activity;
	}
}
