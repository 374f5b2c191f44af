/*
 * Flattens a menu tree of up to four levels into one list, detaching each node from its children
 * as it goes.
 */
package com.telratix.mobilebank.prefs;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.ArrayList;
import java.util.List;

public final class MenuUtil {

	/**
	 * Order is children before their parent, depth first. For A with child B, whose child C holds
	 * leaves D and E, the result is D, E, C, B, A. The input nodes are changed in place, and
	 * anything below the fourth level is lost because setListmap(null) cuts it off. A null
	 * menulist throws NullPointerException.
	 */
	public static List<MenuVo> flattenMenus(List<MenuVo> menulist) {

		List<MenuVo> menus = new ArrayList<MenuVo>();
		for (MenuVo level1Menu : menulist) {

			List<MenuVo> level2Menus = level1Menu.getListmap();

			if (null != level2Menus && level2Menus.size() > 0) {
				for (MenuVo level2Menu : level2Menus) {

					List<MenuVo> level3Menus = level2Menu.getListmap();

					if (null != level3Menus && level3Menus.size() > 0) {
						for (MenuVo level3Menu : level3Menus) {

							List<MenuVo> level4Menus = level3Menu.getListmap();
							if (null != level4Menus && level4Menus.size() > 0) {
								for (MenuVo leafMenuVo : level4Menus) {
									leafMenuVo.setListmap(null);
									menus.add(leafMenuVo);
								}
							}

							level3Menu.setListmap(null);
							menus.add(level3Menu);

						}
					}

					level2Menu.setListmap(null);
					menus.add(level2Menu);
				}
			}
			level1Menu.setListmap(null);
			menus.add(level1Menu);
		}
		return menus;
    }
}
