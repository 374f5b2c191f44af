package com.telratix.mobilebank.prefs;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.ArrayList;
import java.util.List;

public final class MenuUtil {

	/**
	 * Flattens up to four menu levels, listing children before their parents: A{B{C}} gives [C, B,
	 * A]. Each listmap is set to null, so the input tree is changed.
	 */
	public static List<MenuVo> flattenMenus(List<MenuVo> menulist) {

		List<MenuVo> menus = new ArrayList<MenuVo>();
		for (MenuVo m : menulist) {

			List<MenuVo> ls1 = m.getListmap();

			if (null != ls1 && ls1.size() > 0) {
				for (MenuVo m1 : ls1) {

					List<MenuVo> ls2 = m1.getListmap();

					if (null != ls2 && ls2.size() > 0) {
						for (MenuVo m2 : ls2) {

							List<MenuVo> ls3 = m2.getListmap();
							if (null != ls3 && ls3.size() > 0) {
								for (MenuVo leafMenuVo : ls3) {
									// Anything below this fourth level is discarded here. A null
									// menulist throws.
									leafMenuVo.setListmap(null);
									menus.add(leafMenuVo);
								}
							}

							m2.setListmap(null);
							menus.add(m2);

						}
					}

					m1.setListmap(null);
					menus.add(m1);
				}
			}
			m.setListmap(null);
			menus.add(m);
		}
		return menus;
    }
}
