/*
 * Each test starts from setUp, which replays the splash sequence with serverMenus("1", "0"). M1
 * with its basic child M11, and the downloaded M2 family, land in the local table. M3 and the
 * non-basic, not-downloaded M12 stay only in the full table. Level-1 queries take a classify flag,
 * so L1, with classify 1, is listed apart from the modules. The tests then edit the local table
 * with exchangeMenu and deleteLoacalMenu, and rerun updateLocalMenu to check which edits survive a
 * refresh.
 */
package com.telratix.mobilebank.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu store as the splash fills it (deleteAllMenus, createMenuTable, updateLocalMenu) and as
 * the menu screens read and edit it.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMenuDaoTest {

	private DynamicMenuDao dao;

	/**
	 * MENU_NAME is derived from the number, so every row is distinct.
	 */
	private static MenuVo menu(String no, String parNo, int level, int sort, String classify,
			String basics, String downloaded) {
		MenuVo vo = new MenuVo();
		vo.setMENU_NO(no);
		vo.setMENU_PAR_NO(parNo);
		vo.setMENU_LEVEL(level);
		vo.setMENU_SORT(sort);
		vo.setMENU_CLASSIFY(classify);
		vo.setMENU_BASICS_STATUS(basics);
		vo.setDOWNLOADFLAG(downloaded);
		vo.setMENU_NAME("name" + no);
		return vo;
	}

	/** Server menus: M1 basic, M2 downloaded with two downloaded children, M3 not downloaded. */
	private static List<MenuVo> serverMenus(String m2Flag, String m3Flag) {
		// Wrapped in a mutable ArrayList so a test can change an entry before saving; index 3 is
		// M2.
		return new ArrayList<MenuVo>(Arrays.asList(
				menu("M1", "0", 1, 10, "0", "0", "0"),
				menu("M11", "M1", 2, 2, "0", "0", "0"),
				menu("M12", "M1", 2, 1, "0", "1", "0"),
				menu("M2", "0", 1, 9, "0", "1", m2Flag),
				menu("M21", "M2", 2, 1, "0", "1", m2Flag),
				menu("M22", "M2", 2, 2, "0", "1", m2Flag),
				menu("M3", "0", 1, 1, "0", "1", m3Flag),
				menu("L1", "0", 1, 1, "1", "0", "0")));
	}

	/**
	 * The splash order: clear, fill the full table, then derive the local table from it.
	 */
	private void saveFromServer(List<MenuVo> menus) {
		dao.deleteAllMenus();
		dao.createMenuTable(menus, DynamicMenuDao.ALL_TYPE);
		dao.updateLocalMenu();
	}

	private static List<String> numbers(List<MenuVo> menus) {
		List<String> nos = new ArrayList<String>();
		for (MenuVo vo : menus) {
			nos.add(vo.getMENU_NO());
		}
		return nos;
	}

	private List<String> localModules() {
		// Level 1 with classify 0 gives the modules of the local menu in sort order.
		return numbers(dao.queryMenusByLevel("1", "0"));
	}

	@Before
	public void setUp() {
		dao = new DynamicMenuDao(MBApplication.instance);
		saveFromServer(serverMenus("1", "0"));
	}

	@Test
	public void localTableHoldsBasicAndDownloadedMenusInNumericSortOrder() {
		// sort 9 before 10: MENU_SORT orders as a number
		assertEquals(Arrays.asList("M2", "M1"), localModules());
		assertEquals(Arrays.asList("L1"), numbers(dao.queryMenusByLevel("1", "1")));
		assertEquals(Arrays.asList("M11"),
				numbers(dao.queryAllMenusByParNo(DynamicMenuDao.LOCAL_TYPE, "2", "M1")));
		// The full table keeps M12, and its sort of 1 puts it before M11 with 2.
		assertEquals(Arrays.asList("M12", "M11"),
				numbers(dao.queryAllMenusByParNo(DynamicMenuDao.ALL_TYPE, "2", "M1")));
		// Index 1 is M1. Its DOWNLOADFLAG reads "1" although the server sent "0", so entering the
		// local table sets the flag.
		MenuVo m1 = dao.queryMenusByLevel("1", "0").get(1);
		assertEquals(1, m1.getMENU_LEVEL());
		assertEquals("1", m1.getDOWNLOADFLAG());
		assertTrue(dao.isInLocalMenu("M21"));
		assertFalse(dao.isInLocalMenu("M3"));

		dao.updateMenuVersion("3");
		dao.updateMenuVersion("4");
		// After two updates only the latest version is stored.
		assertEquals("4", dao.menuVersion());
	}

	@Test
	public void aMenuWithoutBasicsStatusLeavesNoTransactionOpen() {
		List<MenuVo> menus = serverMenus("1", "0");
		menus.get(3).setMENU_BASICS_STATUS(null);
		saveFromServer(menus);
		// With a null basics status, the shared database must not be left inside a transaction,
		// and the full table must end up empty rather than partly filled.
		assertFalse(DBUtil.getInstance(MBApplication.instance).open().inTransaction());
		assertTrue(dao.isNullTable(DynamicMenuDao.ALL_TYPE));
	}

	@Test
	public void refreshKeepsDownloadedMenusAndTheUsersOrder() {
		// Swapping two modules swaps their sort values, so M1 now sorts before M2.
		dao.exchangeMenu("M1", "M2");
		assertEquals(Arrays.asList("M1", "M2"), localModules());

		// the server now reports M3 downloaded and M2 no longer
		saveFromServer(serverMenus("0", "1"));

		// M3, now downloaded, arrives with sort 1. M2 and its children leave.
		assertEquals(Arrays.asList("M3", "M1"), localModules());
		// M1 keeps the 9 it took in the swap instead of the server's 10.
		assertEquals(9, dao.queryMenusByLevel("1", "0").get(1).getMENU_SORT());
		assertTrue(dao.queryAllMenusByParNo(DynamicMenuDao.LOCAL_TYPE, "2", "M2").isEmpty());
	}

	@Test
	public void deletingTheLastChildRemovesItsModuleAndItStaysRemoved() {
		// A level-2 delete removes one child; the module stays while a child remains.
		dao.deleteLoacalMenu("M21", 2);
		assertEquals(Arrays.asList("M22"),
				numbers(dao.queryAllMenusByParNo(DynamicMenuDao.LOCAL_TYPE, "2", "M2")));
		assertEquals(Arrays.asList("M2", "M1"), localModules());

		// Removing the last child must also remove M2 from the modules.
		dao.deleteLoacalMenu("M22", 2);
		assertEquals(Arrays.asList("M1"), localModules());

		// A refresh from the unchanged full table must not bring M2 back, so the delete outlasts
		// the local table's rebuild.
		dao.updateLocalMenu();
		assertEquals(Arrays.asList("M1"), localModules());
		assertTrue(dao.queryAllMenusByParNo(DynamicMenuDao.LOCAL_TYPE, "2", "M2").isEmpty());
	}

	@Test
	public void deletingAModuleRemovesItWithItsChildren() {
		// A level-1 delete takes the module's children with it.
		dao.deleteLoacalMenu("M2", 1);
		assertEquals(Arrays.asList("M1"), localModules());
		assertFalse(dao.isInLocalMenu("M21"));
		assertFalse(dao.isInLocalMenu("M22"));

		dao.updateLocalMenu();
		assertFalse(dao.isInLocalMenu("M2"));
	}
}
