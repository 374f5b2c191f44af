/*
 * Checks that MenuUtil.flattenMenus turns a menu tree into one flat list where every entry's
 * children come before it and siblings keep their order. Child lists come back cleared, and
 * nothing deeper than four levels is kept.
 */
package com.telratix.mobilebank.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MenuUtilTest {

	/**
	 * Builds one node; a leaf keeps a null child list, so only nodes given children get one.
	 */
	private static MenuVo menu(String no, MenuVo... children) {
		MenuVo vo = new MenuVo();
		vo.setMENU_NO(no);
		if (children.length > 0) {
			vo.setListmap(new ArrayList<MenuVo>(Arrays.asList(children)));
		}
		return vo;
	}

	@Test
	public void flattensFourLevelsChildrenFirst() {
		// Depths here are A 1, B 2, C 3, D 4 and X 5; B2 is A's second child and E is a second
		// root.
		MenuVo a = menu("A", menu("B", menu("C", menu("D", menu("X")))), menu("B2"));
		List<MenuVo> flat = MenuUtil.flattenMenus(Arrays.asList(a, menu("E")));

		List<String> nos = new ArrayList<String>();
		for (MenuVo vo : flat) {
			nos.add(vo.getMENU_NO());
			assertNull(vo.getListmap());
		}
		// a fifth level (X) is dropped
		assertEquals(Arrays.asList("D", "C", "B", "B2", "A", "E"), nos);
	}
}
