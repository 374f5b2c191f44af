/*
 * Compares the menu version from the server with the one stored by menuDao. If they match, the
 * stored menus are used, with the asset list as a fallback when no first-level menus exist. If
 * they differ, the new version is saved and the full menu list is requested, and
 * FunctionListHandler finishes that work. A failed version check uses the stored or asset menus in
 * the same way as a match.
 */
package com.telratix.mobilebank.activity.splash;

import com.telratix.mobilebank.entitiy.BaseVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.brinevik.service.APPResponseHandlerForNoStatus;

import java.util.List;

//版本检查回调(比较功能列表数据表版本号判断)
final class MenuVersionHandler extends APPResponseHandlerForNoStatus {
	final SplashActivity activity;
	
	MenuVersionHandler(SplashActivity activity, Class<?> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object) {
		BaseVo versionVo = (BaseVo) object;
		//判断数据库的版本号
		String localVersion = activity.menuDao.menuVersion();//获取数据库表版本,
		// localVersion must not be null here. A null DICTCODE from the server never equals it, so
		// it is treated as a new version.
		if (localVersion.equals(versionVo.getDICTCODE())) {//版本相同则不重新请求
			//查询级别为1的菜单
			List<MenuVo> firstMenu = activity.menuDao.queryMenusByLevel("1","0");
			if(null == firstMenu || firstMenu.size() <=0){
				//读取本地assets功能列表
				SplashActivity.loadLocalMenus(activity);
	        }
			activity.menuReady = true;
			activity.tryEnterMain();
		} else {//新版本的处理(先重置数据库版本),然后请求功能列表
			// The version is saved before the download succeeds; this is why FunctionListHandler
			// resets it to "0" on failure, so that a later start does not skip the download.
			activity.menuDao.updateMenuVersion(versionVo.getDICTCODE());
			//请求服务器数据库
			activity.requestFunctionList();
		}
	}
	
	@Override
	public final void onFinish() {
		super.onFinish();
	}

	@Override
	public final void onFailure(String statusCode, String content) {
		//数据初始化失败,读取本地数据库
		//置为true
		activity.menuReady = true;
		List<MenuVo> firstMenu = activity.menuDao.queryMenusByLevel("1","0");
		if(null == firstMenu || firstMenu.size() <=0){
			SplashActivity.loadLocalMenus(activity);
	    }
		activity.tryEnterMain();
	}
}
