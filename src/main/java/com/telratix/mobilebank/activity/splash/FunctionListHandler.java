/*
 * Handles the menu list download. A non-empty list goes to a FunctionMenuSaveThread, which
 * replaces the stored menus on its own thread. An empty list or a failed request falls back to the
 * menus already in the database, or to the bundled asset list if no first-level menus are stored.
 * Every path ends with menuReady set and tryEnterMain called, either here or in the code it
 * starts.
 */
package com.telratix.mobilebank.activity.splash;

import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.service.APPResponseHandler;

import java.util.List;

//请求功能列表
final class FunctionListHandler extends APPResponseHandler {
	final SplashActivity activity;
	
	FunctionListHandler(SplashActivity activity, Class<?> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object) {
		FunctionListVo functionListVo = (FunctionListVo) object;
		if (functionListVo.getList() != null && functionListVo.getList().size() > 0) {
			new FunctionMenuSaveThread(this, functionListVo).start();
		} else {
			// No menus from the server: go on as on a failure.
			onFailure(null, null);
		}
	}
	
	@Override
	public final void onFinish() {
		super.onFinish();
	}

	@Override
	public final void onFailure(String statusCode, String content) {
		// The new menu version is not stored yet: the next start asks for the menus again.
		activity.menuDao.updateMenuVersion("0");
		List<MenuVo> firstMenu = activity.menuDao.queryMenusByLevel("1","0");
		// A null or empty result for level "1" means there are no usable top-level menus, so the
		// asset list is loaded; loadLocalMenus sets menuReady and calls tryEnterMain itself.
		if(null == firstMenu || firstMenu.size() <=0){
			//读取本地assets功能列表
			SplashActivity.loadLocalMenus(activity);
	    } else {
			// The stored menus are used as they are.
			activity.menuReady = true;
			activity.tryEnterMain();
		}
	}
}
