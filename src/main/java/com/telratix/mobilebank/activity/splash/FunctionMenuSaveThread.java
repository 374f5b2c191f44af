/*
 * Replaces the stored menus with the downloaded list on a background thread. It clears the table,
 * flattens the nested menus, writes them and refreshes the local menu data, then marks the menu
 * step ready and tries to enter the main screen.
 */
package com.telratix.mobilebank.activity.splash;

import com.telratix.mobilebank.entitiy.loadfunc.FunctionListVo;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.prefs.MenuUtil;

import java.util.List;

//请求菜单成功后保存数据
final class FunctionMenuSaveThread extends Thread {
	final FunctionListHandler callback;
	private final FunctionListVo functionList;

	FunctionMenuSaveThread(FunctionListHandler callback, FunctionListVo functionListVo) {
		super();
		this.callback = callback;
		this.functionList = functionListVo;
	}

	@Override
	public final void run() {
		// Deleting first means the table holds only the new list once createMenuTable has run.
		callback.activity.menuDao.deleteAllMenus();
		List<MenuVo> menus = MenuUtil.flattenMenus(functionList.getList());
		for (MenuVo menuVo : menus) {
		}

		callback.activity.menuDao.createMenuTable(menus,0);
		callback.activity.menuDao.updateLocalMenu();
		//触发跳转动作
		callback.activity.menuReady = true;
		// tryEnterMain runs on this background thread, but it only posts messages to
		// splashHandler, so the screen change still happens on that handler's thread.
		callback.activity.tryEnterMain();
	}
}
