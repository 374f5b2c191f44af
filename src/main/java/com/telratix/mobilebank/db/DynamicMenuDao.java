/*
 * Keeps a bank app's menu data in three SQLite tables: GrcAllMenu holds the full menu list,
 * GrcLocalMenu holds the menus shown locally, and GrcMenuVersion holds one version string. Every
 * method opens the database through DBUtil.getInstance(MBApplication.instance).open(), so an
 * instance carries no state of its own. Rows enter GrcAllMenu through createMenuTable and change
 * through updateAllMenu and menuDown. updateLocalMenu then rebuilds GrcLocalMenu from the
 * GrcAllMenu rows whose MENU_BASICS_STATUS is 0 or whose DOWNLOADFLAG is 1. The query methods map
 * rows back into MenuVo objects ordered by MENU_SORT, and the version pair stores and reads the
 * current version string.
 */
package com.telratix.mobilebank.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：动态菜单表
 */
public class DynamicMenuDao {

	/**
	 * 全部菜单表
	 */
	public static int ALL_TYPE = 0;
	/**
	 * 本地菜单表
	 */
	public static int LOCAL_TYPE = 1;

	String TAG = "DynamicMenuDao";

	/**
	 * The argument is ignored. Every method reaches the database through MBApplication.instance,
	 * so objects built by either constructor behave the same.
	 */
	public DynamicMenuDao(Activity activity) {

	}

	public DynamicMenuDao(Context context) {

	}

	/**
	 * 创建模块菜单表 LOCAL_TYPE：创建本地模块菜单 其他:创建所有的模块菜单
	 */
	public void createMenuTable(List<MenuVo> menuVoList, int type) {
		// Only LOCAL_TYPE (1) selects GrcLocalMenu. ALL_TYPE (0) and any other value, for example
		// 2 or -1, fall through to GrcAllMenu.
		String tableName = "";
		SQLiteDatabase db = null;
		try {
			if (type == LOCAL_TYPE) {
				tableName = "GrcLocalMenu";
			} else {
				tableName = "GrcAllMenu";
			}
			db = DBUtil.getInstance(MBApplication.instance)
					.open();
			// All inserts are committed together, and only once setTransactionSuccessful has run.
			// A failure on the way ends the transaction in the catch, so none of them is kept.
			db.beginTransaction();
			// An empty list runs no inserts, and the transaction still commits, so nothing
			// changes. This method does not check for an existing MENU_NO, so calling it twice on
			// the same table without clearing it first inserts each menu again.
			for (MenuVo menuVo : menuVoList) {
				ContentValues values = new ContentValues();
				// Setting DOWNLOADFLAG to "1" for status "0" here makes those rows pass the
				// DOWNLOADFLAG test in updateLocalMenu. The change is made on the caller's MenuVo
				// objects as well as in the stored row. A null MENU_BASICS_STATUS throws
				// NullPointerException, which lands in the catch.
				if (menuVo.getMENU_BASICS_STATUS().equals("0")) {
					menuVo.setDOWNLOADFLAG("1");
				}
				values.put(DBConstans.MENU_NO, menuVo.getMENU_NO());
				values.put(DBConstans.MENU_BASICS_STATUS,
						menuVo.getMENU_BASICS_STATUS());
				values.put(DBConstans.MENU_STATUS, menuVo.getMENU_STATUS());
				values.put(DBConstans.MENU_CLASSIFY, menuVo.getMENU_CLASSIFY());
				values.put(DBConstans.MENU_LEVEL, menuVo.getMENU_LEVEL());
				values.put(DBConstans.MENU_LOGIN, menuVo.getMENU_LOGIN());
				values.put(DBConstans.MENU_NAME, menuVo.getMENU_NAME());
				values.put(DBConstans.MENU_PAR_NO, menuVo.getMENU_PAR_NO());
				values.put(DBConstans.MENU_SKIN_TYPE,
						menuVo.getMENU_SKIN_TYPE());
				values.put(DBConstans.MENU_URL, menuVo.getMENU_URL());
				values.put(DBConstans.FILE_ADDR, menuVo.getFILE_ADDR());
				values.put(DBConstans.NEW, menuVo.getNEW());
				values.put(DBConstans.MENU_SORT, menuVo.getMENU_SORT());
				values.put(DBConstans.DOWNLOADFLAG, menuVo.getDOWNLOADFLAG());
				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
				// Such a row is skipped and the remaining rows still commit.
				db.insert(tableName, null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();

		} catch (Exception e) {
			// If open() itself threw, db is still null. The inTransaction check also keeps
			// endTransaction from running when beginTransaction was never reached.
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
	}

	/**
	 * Clears only GrcAllMenu, leaving GrcLocalMenu untouched. Any exception is caught and dropped,
	 * so the caller gets no sign that the delete failed.
	 */
	public void deleteAllMenus() {
		try {
			SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance)
					.open();
			db.beginTransaction();
			db.delete("GrcAllMenu", null, null);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
		}
	}

	/**
	 * 删除本地表中的菜单
	 * 
	 * @param menu_no
	 *            本地菜单编号
	 * @param type
	 */
	public void deleteLoacalMenu(String menu_no, int type) {
		// Removes menu_no from GrcLocalMenu and resets DOWNLOADFLAG to "0" in GrcAllMenu. With
		// that flag reset, updateLocalMenu no longer copies the row back unless its
		// MENU_BASICS_STATUS is 0. type 1 also removes the menu's direct children. type 2 also
		// removes the parent once the menu's last sibling is gone. Any other type deletes only the
		// one local row and changes no flag.
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor data_Cursor = db.query("GrcLocalMenu", null,
				DBConstans.MENU_NO + "=? ", new String[] { menu_no }, null,
				null, null);
		Cursor siblingCursor = null;
		// The parent number must be read before the delete below removes the row. If menu_no is
		// not in the local table, par_no stays "", and the type 2 sibling query then looks for
		// rows whose MENU_PAR_NO equals "".
		String par_no = "";
		if (data_Cursor.moveToFirst()) {
			par_no = data_Cursor.getString(data_Cursor
					.getColumnIndex(DBConstans.MENU_PAR_NO));
		}
		ContentValues values = new ContentValues();
		values.put(DBConstans.DOWNLOADFLAG, "0");
		// This delete runs before the type 2 sibling query, so the menu being removed is not
		// counted as its own sibling.
		db.delete("GrcLocalMenu", DBConstans.MENU_NO + "=? ",
				new String[] { menu_no });
		if (type == 1) {// 删除本地表中的模块和它的子模块
			// Only one level is removed: rows whose MENU_PAR_NO is menu_no. Grandchildren stay in
			// the local table.
			db.delete("GrcLocalMenu", DBConstans.MENU_PAR_NO
					+ "=? ", new String[] { menu_no });
			// The reset matches the menu itself and its direct children in GrcAllMenu, which is
			// the same set this branch just deleted from the local table.
			db.update("GrcAllMenu", values, DBConstans.MENU_NO
					+ "=? or " + DBConstans.MENU_PAR_NO + "=? ", new String[] {
					menu_no, menu_no });
		} else if (type == 2) {// 当本地表中的同级模块全部删除的时候，删除该模块的父级模块
			// Example: the local table holds parent P with children A and B. deleteLoacalMenu(A,
			// 2) still finds B under P, so P stays and only A's flag is reset. A later
			// deleteLoacalMenu(B, 2) finds no sibling, deletes P from the local table, and resets
			// the flags of both B and P.
			siblingCursor = db.query("GrcLocalMenu", null,
					DBConstans.MENU_PAR_NO + "=? ", new String[] { par_no },
					null, null, null);
			if (siblingCursor.moveToFirst()) {// 该模块还有同级模块时
				db.update("GrcAllMenu", values, DBConstans.MENU_NO
						+ "=? ", new String[] { menu_no });
			} else {
				db.delete("GrcLocalMenu", DBConstans.MENU_NO
						+ "=? ", new String[] { par_no });
				db.update("GrcAllMenu", values, DBConstans.MENU_NO
						+ "=? or " + DBConstans.MENU_NO + "=? ", new String[] {
						menu_no, par_no });
			}
		}

		DBUtil.getInstance(MBApplication.instance).closeCursor(data_Cursor);
		if (siblingCursor != null) {
			DBUtil.getInstance(MBApplication.instance).closeCursor(siblingCursor);
		}

	}

	/**
	 * 根据菜单编号删除 全部模块表或者是本地模块表
	 * 
	 * @param type
	 *            LOCAL_TYPE 删除本地模块表信息 其他 删除全部模块的信息
	 * @param vo
	 */
	public void deleteMenuByMenuNo(int type, MenuVo vo) {
		String tableName = type == LOCAL_TYPE ? "GrcLocalMenu"
				: "GrcAllMenu";
		try {
			SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance)
					.open();
			db.delete(tableName, DBConstans.MENU_NO + "=?",
					new String[] { vo.getMENU_NO() });
		} catch (Exception e) {

		}
	}

	/**
	 * 交换菜单的sort位置 更新
	 * 
	 * @param mene_no1
	 *            第一个菜单编号
	 * @param menu_no2
	 *            第二个菜单编号
	 */
	public void exchangeMenu(String mene_no1, String menu_no2) {
		// Swaps the MENU_SORT values of two GrcLocalMenu rows. Example: if A has sort 3 and B has
		// sort 5, A ends with 5 and B with 3. Only the local table changes, and updateLocalMenu
		// leaves MENU_SORT of existing local rows alone, so a swap survives a later refresh.
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor data_Cursor1 = db.query("GrcLocalMenu", null,
				DBConstans.MENU_NO + "= ?  ", new String[] { mene_no1 }, null,
				null, DBConstans.MENU_SORT);
		Cursor data_Cursor2 = db.query("GrcLocalMenu", null,
				DBConstans.MENU_NO + "= ?  ", new String[] { menu_no2 }, null,
				null, DBConstans.MENU_SORT);
		if (data_Cursor1 != null && data_Cursor2 != null) {
			String sort1 = "";
			// The loop keeps the value of the last matching row. If no row matches, sort1 stays
			// "", and the update below then stores "" as the other menu's sort.
			while (data_Cursor1.moveToNext()) {
				sort1 = data_Cursor1.getString(data_Cursor1
						.getColumnIndex(DBConstans.MENU_SORT));// 原有的sort 没交换的
			}
			String sort2 = "";
			while (data_Cursor2.moveToNext()) {
				sort2 = data_Cursor2.getString(data_Cursor2
						.getColumnIndex(DBConstans.MENU_SORT));// 原有的sort 没交换的
			}
			ContentValues mene_no1_values = new ContentValues();
			// Each menu receives the other's old value. Both values were read before either
			// update, so the second update cannot see the first one's result.
			mene_no1_values.put(DBConstans.MENU_SORT, sort2);
			db.update("GrcLocalMenu", mene_no1_values,
					DBConstans.MENU_NO + "= ?  ", new String[] { mene_no1 });

			ContentValues menu_no2_values = new ContentValues();
			menu_no2_values.put(DBConstans.MENU_SORT, sort1);
			db.update("GrcLocalMenu", menu_no2_values,
					DBConstans.MENU_NO + "= ?  ", new String[] { menu_no2 });

			// The cursors are closed only inside this branch, together with the updates.
			DBUtil.getInstance(MBApplication.instance)
					.closeCursor(data_Cursor1);
			DBUtil.getInstance(MBApplication.instance)
					.closeCursor(data_Cursor2);

		}
	}

	/**
	 * 将全部表中的菜单 编号为menu_no 划入到 本地表中
	 * 
	 * @param menu_no
	 */
	public void insetIntoLocalByMenuNo(String menu_no) {
		// Copies every column, including MENU_SORT and DOWNLOADFLAG, of each GrcAllMenu row with
		// this MENU_NO into GrcLocalMenu. Nothing checks whether the menu is already local, so a
		// repeated call inserts it again; isInLocalMenu is the check this class offers for that.
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.query("GrcAllMenu", null,
				DBConstans.MENU_NO + "= ?  ", new String[] { menu_no }, null,
				null, DBConstans.MENU_SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {

				ContentValues values = new ContentValues();
				values.put(DBConstans.MENU_NO, cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NO)));
				values.put(DBConstans.MENU_BASICS_STATUS,
						cursor.getString(cursor
								.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
				values.put(
						DBConstans.MENU_STATUS,
						cursor.getString(cursor
								.getColumnIndex(DBConstans.MENU_STATUS)));
				values.put(
						DBConstans.MENU_CLASSIFY,
						cursor.getString(cursor
								.getColumnIndex(DBConstans.MENU_CLASSIFY)));
				values.put(
						DBConstans.MENU_LEVEL,
						cursor.getString(cursor
								.getColumnIndex(DBConstans.MENU_LEVEL)));
				values.put(DBConstans.MENU_LOGIN, cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_LOGIN)));
				values.put(DBConstans.MENU_NAME, cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NAME)));
				values.put(DBConstans.MENU_PAR_NO, cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_PAR_NO)));
				values.put(DBConstans.MENU_SKIN_TYPE,
						cursor.getString(cursor
								.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
				values.put(DBConstans.MENU_URL, cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_URL)));
				values.put(DBConstans.FILE_ADDR, cursor.getString(cursor
						.getColumnIndex(DBConstans.FILE_ADDR)));

				values.put(DBConstans.NEW, cursor.getString(cursor
						.getColumnIndex(DBConstans.NEW)));
				values.put(
						DBConstans.MENU_SORT,
						cursor.getString(cursor
								.getColumnIndex(DBConstans.MENU_SORT)));
				values.put(DBConstans.DOWNLOADFLAG, cursor.getString(cursor
						.getColumnIndex(DBConstans.DOWNLOADFLAG)));
				// If GrcAllMenu holds no row for menu_no, the loop body never runs and nothing is
				// inserted.
				db.insert("GrcLocalMenu", null, values);

			}
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		}
	}

	/**
	 * 判断menu_no 在不在本地菜单表中
	 * 
	 * @param menu_no
	 * @return
	 */
	public boolean isInLocalMenu(String menu_no) {
		// getCount above 0 means at least one local row has this MENU_NO. The MENU_SORT ordering
		// in the query does not affect the count.
		boolean inLocal = false;
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor data_Cursor = db.query("GrcLocalMenu", null,
				DBConstans.MENU_NO + "= ? ", new String[] { menu_no }, null,
				null, DBConstans.MENU_SORT);
		if (data_Cursor != null && data_Cursor.getCount() > 0) {
			inLocal = true;
		}
		DBUtil.getInstance(MBApplication.instance).closeCursor(data_Cursor);
		return inLocal;
	}

	/**
	 * 根据需要，判断本地模块表或者是全部模块表是否为空， 如果不为空的话，返回false,否则返回true
	 * 
	 * @param type
	 *            LOCAL_TYPE：本地模块表 其他:全部模块表
	 */
	public boolean isNullTable(int type) {
		// Returns true when the chosen table has no rows. Only LOCAL_TYPE checks GrcLocalMenu, and
		// every other type checks GrcAllMenu. The query fetches all rows only to count them.
		boolean empty = true;
		String tableName = type == LOCAL_TYPE ? "GrcLocalMenu"
				: "GrcAllMenu";
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.query(tableName, null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				empty = false;
			}
		}
		DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		return empty;
	}

	/**
	 * 根据模块menu_no 去全部模块表中 将DOWNLOADFLAG设置成1 ，代表模块已经下载好
	 * 
	 * @param menu_no
	 */
	public void menuDown(String menu_no) {
		// Only GrcAllMenu is marked. The local table picks up the change when updateLocalMenu next
		// runs, because that method copies rows whose DOWNLOADFLAG is 1.
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		ContentValues values = new ContentValues();
		values.put(DBConstans.DOWNLOADFLAG, "1");
		db.update("GrcAllMenu", values, DBConstans.MENU_NO
				+ " =? ", new String[] { menu_no });
	}

	/**
	 * 获取本地菜单或者是全部菜单的菜单列表
	 * 
	 * @param type
	 *            LOCAL_TYPE:本地 ，else 全部
	 */
	public List<MenuVo> menuList(int type) {
		// The result is never null: an empty table gives an empty list. MENU_LEVEL and MENU_SORT
		// are read with getInt, and every other column is read as a string.
		String table_name = type == LOCAL_TYPE ? "GrcLocalMenu"
				: "GrcAllMenu";
		List<MenuVo> menu_list = new ArrayList<MenuVo>();
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.query(table_name, null, null, null, null, null,
				DBConstans.MENU_SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MenuVo menuVo = new MenuVo();
				menuVo.setFILE_ADDR(cursor.getString(cursor
						.getColumnIndex(DBConstans.FILE_ADDR)));
				menuVo.setMENU_BASICS_STATUS(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
				menuVo.setMENU_STATUS(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_STATUS)));
				menuVo.setMENU_CLASSIFY(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_CLASSIFY)));
				menuVo.setMENU_LEVEL(cursor.getInt(cursor
						.getColumnIndex(DBConstans.MENU_LEVEL)));
				menuVo.setMENU_LOGIN(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_LOGIN)));
				menuVo.setMENU_NAME(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NAME)));
				menuVo.setMENU_NO(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NO)));
				menuVo.setMENU_PAR_NO(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_PAR_NO)));
				menuVo.setMENU_SKIN_TYPE(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
				menuVo.setMENU_URL(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_URL)));
				menuVo.setNEW(cursor.getString(cursor
						.getColumnIndex(DBConstans.NEW)));
				menuVo.setDOWNLOADFLAG(cursor.getString(cursor
						.getColumnIndex(DBConstans.DOWNLOADFLAG)));
				menuVo.setMENU_SORT(cursor.getInt(cursor
						.getColumnIndex(DBConstans.MENU_SORT)));
				menu_list.add(menuVo);
			}
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		}
		return menu_list;
	}

	/**
	 * 获取当前菜单的版本号
	 * 
	 * @return
	 */
	public String menuVersion() {
		// Returns "" when GrcMenuVersion has no row. If several rows exist, the loop keeps the
		// last one read, although updateMenuVersion leaves at most one row behind.
		String menuversion = "";
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.query("GrcMenuVersion",
				new String[] { DBConstans.MENUVERSION }, null, null, null,
				null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				menuversion = cursor.getString(cursor
						.getColumnIndex(DBConstans.MENUVERSION));
			}
		}
		DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);

		return menuversion;
	}

	/**
	 * 返回所有表中 menu_level为level的菜单
	 * 
	 * @param level
	 *            菜单层级
	 * @return
	 */

	public List<MenuVo> queryAllMenusByLevel(String level) {
		// Reads GrcAllMenu only, and there is no local-table variant for this filter. The level
		// travels as a bound string argument, and rows come back ordered by MENU_SORT.
		List<MenuVo> menu_list = new ArrayList<MenuVo>();
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.query("GrcAllMenu", null,
				DBConstans.MENU_LEVEL + "= ? ", new String[] { level }, null,
				null, DBConstans.MENU_SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MenuVo menuVo = new MenuVo();

				menuVo.setFILE_ADDR(cursor.getString(cursor
						.getColumnIndex(DBConstans.FILE_ADDR)));
				menuVo.setMENU_BASICS_STATUS(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
				menuVo.setMENU_STATUS(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_STATUS)));
				menuVo.setMENU_CLASSIFY(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_CLASSIFY)));
				menuVo.setMENU_LEVEL(cursor.getInt(cursor
						.getColumnIndex(DBConstans.MENU_LEVEL)));
				menuVo.setMENU_LOGIN(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_LOGIN)));
				menuVo.setMENU_NAME(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NAME)));
				menuVo.setMENU_NO(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NO)));
				menuVo.setMENU_PAR_NO(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_PAR_NO)));
				menuVo.setMENU_SKIN_TYPE(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
				menuVo.setMENU_URL(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_URL)));
				menuVo.setNEW(cursor.getString(cursor
						.getColumnIndex(DBConstans.NEW)));
				menuVo.setDOWNLOADFLAG(cursor.getString(cursor
						.getColumnIndex(DBConstans.DOWNLOADFLAG)));
				menuVo.setMENU_SORT(cursor.getInt(cursor
						.getColumnIndex(DBConstans.MENU_SORT)));
				menu_list.add(menuVo);
			}
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		}
		return menu_list;
	}

	/**
	 * 查询出父级编号为par_no 且层级为level的子菜单
	 * 
	 * @param type
	 *            LOCAL_TYPE：本地菜单 其他：全部菜单
	 * @param level
	 *            层级
	 * @param par_no
	 *            父级编号
	 * @return
	 */
	public List<MenuVo> queryAllMenusByParNo(int type, String level,
			String par_no) {
		// Both the level and the parent number must match, so a child stored at a different level
		// under the same parent is not returned.
		String tableName = type == LOCAL_TYPE ? "GrcLocalMenu"
				: "GrcAllMenu";
		List<MenuVo> menu_list = new ArrayList<MenuVo>();
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.query(tableName, null,
				DBConstans.MENU_LEVEL + "= ? and " + DBConstans.MENU_PAR_NO
						+ "=?", new String[] { level, par_no }, null, null,
				DBConstans.MENU_SORT);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MenuVo menuVo = new MenuVo();

				menuVo.setFILE_ADDR(cursor.getString(cursor
						.getColumnIndex(DBConstans.FILE_ADDR)));
				menuVo.setMENU_BASICS_STATUS(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
				menuVo.setMENU_STATUS(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_STATUS)));
				menuVo.setMENU_CLASSIFY(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_CLASSIFY)));
				menuVo.setMENU_LEVEL(cursor.getInt(cursor
						.getColumnIndex(DBConstans.MENU_LEVEL)));
				menuVo.setMENU_LOGIN(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_LOGIN)));
				menuVo.setMENU_NAME(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NAME)));
				menuVo.setMENU_NO(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NO)));
				menuVo.setMENU_PAR_NO(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_PAR_NO)));
				menuVo.setMENU_SKIN_TYPE(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
				menuVo.setMENU_URL(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_URL)));
				menuVo.setNEW(cursor.getString(cursor
						.getColumnIndex(DBConstans.NEW)));
				menuVo.setDOWNLOADFLAG(cursor.getString(cursor
						.getColumnIndex(DBConstans.DOWNLOADFLAG)));
				menuVo.setMENU_SORT(cursor.getInt(cursor
						.getColumnIndex(DBConstans.MENU_SORT)));
				menu_list.add(menuVo);
			}
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		}
		return menu_list;
	}

	/**
	 * 查询可以下载的一级模块 数据信息
	 * 
	 * @return 要下载的模块数据信息
	 */
	public List<MenuVo> queryCanLoadMenu() {
		// Builds the list in two passes over level 1 menus in GrcAllMenu. The first pass takes
		// menus whose MENU_BASICS_STATUS is "0" and keeps them only if a direct child has status
		// "1". The second pass appends every level 1 menu whose own status is "1". Each pass is
		// ordered by MENU_SORT on its own, so all menus from the first pass come before those from
		// the second.
		List<MenuVo> menu_list = new ArrayList<MenuVo>();
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		// 判断一级模块中 不可点击的模块 子模块有可以实现功能的 添加到菜单中
		Cursor cursor1 = db.query("GrcAllMenu", null,
				DBConstans.MENU_LEVEL + "= ?  and "
						+ DBConstans.MENU_BASICS_STATUS + "=?", new String[] {
						"1", "0" }, null, null, DBConstans.MENU_SORT);
		Cursor childCursor = null;
		if (cursor1 != null) {
			while (cursor1.moveToNext()) {
				MenuVo menuVo = new MenuVo();
				menuVo.setFILE_ADDR(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.FILE_ADDR)));
				menuVo.setMENU_BASICS_STATUS(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
				menuVo.setMENU_STATUS(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_STATUS)));
				menuVo.setMENU_CLASSIFY(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_CLASSIFY)));
				menuVo.setMENU_LEVEL(cursor1.getInt(cursor1
						.getColumnIndex(DBConstans.MENU_LEVEL)));
				menuVo.setMENU_LOGIN(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_LOGIN)));
				menuVo.setMENU_NAME(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_NAME)));
				menuVo.setMENU_NO(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_NO)));
				menuVo.setMENU_PAR_NO(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_PAR_NO)));
				menuVo.setMENU_SKIN_TYPE(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
				menuVo.setMENU_URL(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.MENU_URL)));
				menuVo.setNEW(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.NEW)));
				menuVo.setDOWNLOADFLAG(cursor1.getString(cursor1
						.getColumnIndex(DBConstans.DOWNLOADFLAG)));
				menuVo.setMENU_SORT(cursor1.getInt(cursor1
						.getColumnIndex(DBConstans.MENU_SORT)));
				// The children are looked up by this parent's MENU_NO, and only their
				// MENU_BASICS_STATUS column is fetched. Example: parent P (status 0) with children
				// of status 0 and 1 is added, while parent Q (status 0) whose children all have
				// status 0 is left out.
				childCursor = db.query("GrcAllMenu",
						new String[] { DBConstans.MENU_BASICS_STATUS },
						DBConstans.MENU_PAR_NO + "= ?  ",
						new String[] { cursor1.getString(cursor1
								.getColumnIndex(DBConstans.MENU_NO)) }, null,
						null, DBConstans.MENU_SORT);
				if (childCursor != null) {
					while (childCursor.moveToNext()) {
						if (childCursor
								.getString(
										childCursor
												.getColumnIndex(DBConstans.MENU_BASICS_STATUS))
								.equals("1")) {
							// The break stops at the first qualifying child, so a parent is added
							// once even when several children have status "1".
							menu_list.add(menuVo);
							break;
						}
					}
					// Each parent's child cursor is closed before the next parent opens a new one.
					DBUtil.getInstance(MBApplication.instance).closeCursor(childCursor);
				}
			}
		}

		// These menus need no child check: a level 1 menu with status "1" is always included.
		Cursor cursor2 = db.query("GrcAllMenu", null,
				DBConstans.MENU_LEVEL + "= ?  and "
						+ DBConstans.MENU_BASICS_STATUS + "=?", new String[] {
						"1", "1" }, null, null, DBConstans.MENU_SORT);

		if (cursor2 != null) {
			while (cursor2.moveToNext()) {
				MenuVo menuVo = new MenuVo();

				menuVo.setFILE_ADDR(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.FILE_ADDR)));
				menuVo.setMENU_BASICS_STATUS(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
				menuVo.setMENU_STATUS(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_STATUS)));
				menuVo.setMENU_CLASSIFY(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_CLASSIFY)));
				menuVo.setMENU_LEVEL(cursor2.getInt(cursor2
						.getColumnIndex(DBConstans.MENU_LEVEL)));
				menuVo.setMENU_LOGIN(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_LOGIN)));
				menuVo.setMENU_NAME(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_NAME)));
				menuVo.setMENU_NO(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_NO)));
				menuVo.setMENU_PAR_NO(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_PAR_NO)));
				menuVo.setMENU_SKIN_TYPE(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
				menuVo.setMENU_URL(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.MENU_URL)));
				menuVo.setNEW(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.NEW)));
				menuVo.setDOWNLOADFLAG(cursor2.getString(cursor2
						.getColumnIndex(DBConstans.DOWNLOADFLAG)));
				menuVo.setMENU_SORT(cursor2.getInt(cursor2
						.getColumnIndex(DBConstans.MENU_SORT)));
				menu_list.add(menuVo);
			}
		}

		if (cursor1 != null) {
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor1);
		}

		if (childCursor != null) {
			DBUtil.getInstance(MBApplication.instance).closeCursor(childCursor);
		}
		if (cursor2 != null) {
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor2);
		}
		return menu_list;
	}

	/**
	 * 返回本地表中menu_level为level,menu_classify等于classify的模块
	 * 
	 * @param level
	 * @param classify
	 * @return
	 */

	public List<MenuVo> queryMenusByLevel(String level, String classify) {
		// Unlike queryAllMenusByLevel, this reads GrcLocalMenu and also filters on MENU_CLASSIFY,
		// ordered by MENU_SORT.
		List<MenuVo> menu_list = new ArrayList<MenuVo>();
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor cursor = db.query("GrcLocalMenu", null,
				DBConstans.MENU_LEVEL + "= ? and "
						+ DBConstans.MENU_CLASSIFY + "= ? ", new String[] {
						level, classify }, null, null, DBConstans.MENU_SORT);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				MenuVo menuVo = new MenuVo();

				menuVo.setFILE_ADDR(cursor.getString(cursor
						.getColumnIndex(DBConstans.FILE_ADDR)));
				menuVo.setMENU_BASICS_STATUS(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
				menuVo.setMENU_STATUS(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_STATUS)));
				menuVo.setMENU_CLASSIFY(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_CLASSIFY)));
				menuVo.setMENU_LEVEL(cursor.getInt(cursor
						.getColumnIndex(DBConstans.MENU_LEVEL)));
				menuVo.setMENU_LOGIN(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_LOGIN)));
				menuVo.setMENU_NAME(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NAME)));
				menuVo.setMENU_NO(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_NO)));
				menuVo.setMENU_PAR_NO(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_PAR_NO)));
				menuVo.setMENU_SKIN_TYPE(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
				menuVo.setMENU_URL(cursor.getString(cursor
						.getColumnIndex(DBConstans.MENU_URL)));
				menuVo.setNEW(cursor.getString(cursor
						.getColumnIndex(DBConstans.NEW)));
				menuVo.setDOWNLOADFLAG(cursor.getString(cursor
						.getColumnIndex(DBConstans.DOWNLOADFLAG)));
				menuVo.setMENU_SORT(cursor.getInt(cursor
						.getColumnIndex(DBConstans.MENU_SORT)));
				menu_list.add(menuVo);
			}
			DBUtil.getInstance(MBApplication.instance).closeCursor(cursor);
		}
		return menu_list;

	}

	/**
	 * 更新全部表 拉取的菜单
	 * 
	 * @param menuVo
	 */
	public void updateAllMenu(MenuVo menuVo) {
		// Overwrites every column of the GrcAllMenu row whose MENU_NO matches. That includes
		// DOWNLOADFLAG, so a flag set by menuDown is replaced by whatever the MenuVo carries. If
		// no row matches, update affects zero rows and no row is inserted.
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		ContentValues values = new ContentValues();
		values.put(DBConstans.MENU_NO, menuVo.getMENU_NO());
		values.put(DBConstans.MENU_BASICS_STATUS,
				menuVo.getMENU_BASICS_STATUS());
		values.put(DBConstans.MENU_STATUS, menuVo.getMENU_STATUS());
		values.put(DBConstans.MENU_CLASSIFY, menuVo.getMENU_CLASSIFY());
		values.put(DBConstans.MENU_LEVEL, menuVo.getMENU_LEVEL());
		values.put(DBConstans.MENU_LOGIN, menuVo.getMENU_LOGIN());
		values.put(DBConstans.MENU_NAME, menuVo.getMENU_NAME());
		values.put(DBConstans.MENU_PAR_NO, menuVo.getMENU_PAR_NO());
		values.put(DBConstans.MENU_SKIN_TYPE, menuVo.getMENU_SKIN_TYPE());
		values.put(DBConstans.MENU_URL, menuVo.getMENU_URL());
		values.put(DBConstans.FILE_ADDR, menuVo.getFILE_ADDR());
		values.put(DBConstans.NEW, menuVo.getNEW());
		values.put(DBConstans.DOWNLOADFLAG, menuVo.getDOWNLOADFLAG());
		values.put(DBConstans.MENU_SORT, menuVo.getMENU_SORT());// 更新sort
		db.update("GrcAllMenu", values, DBConstans.MENU_NO
				+ " =? ", new String[] { menuVo.getMENU_NO() });
	}

	/**
	 * 更新本地模块表
	 */
	public void updateLocalMenu() {
		// Brings GrcLocalMenu in line with GrcAllMenu. A menu qualifies when its
		// MENU_BASICS_STATUS is 0 or its DOWNLOADFLAG is 1. Example: the full table holds M1
		// (status 0), M2 (status 1, flag 0) and M3 (status 1, flag 1), and the local table holds
		// M2 and M4. M2 is deleted for failing the rule, and M4 is deleted for missing from the
		// full table. M1 and M3 are then inserted, leaving M1 and M3.
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		Cursor loacal_Cursor = db.query("GrcLocalMenu", null,
				null, null, null, null, null);
		// allCursor is the set of qualifying rows. Both branches below use it to add the menus the
		// local table lacks.
		Cursor allCursor = db.query(
				"GrcAllMenu",
				null,
				DBConstans.MENU_BASICS_STATUS + "=0 or "
						+ DBConstans.DOWNLOADFLAG + "=1 ", null, null, null,
				null);
		if (loacal_Cursor.moveToFirst()) {
			do {
				Cursor allRowCursor = db.query("GrcAllMenu", null,
						DBConstans.MENU_NO + "=? ",
						new String[] { loacal_Cursor
								.getString(loacal_Cursor
										.getColumnIndex(DBConstans.MENU_NO)) },
						null, null, null);
				// A local menu that no longer exists in GrcAllMenu goes to the else branch and is
				// deleted.
				if (allRowCursor.moveToFirst()) {
					// This is the reverse of the qualifying rule: a row stays local only if its
					// status is "0" or its flag is "1".
					if (!allRowCursor.getString(
							allRowCursor
									.getColumnIndex(DBConstans.MENU_BASICS_STATUS))
							.equals("0")
							&& !allRowCursor
									.getString(
											allRowCursor
													.getColumnIndex(DBConstans.DOWNLOADFLAG))
									.equals("1")) {
						db.delete(
								"GrcLocalMenu",
								DBConstans.MENU_NO + "=?",
								new String[] { allRowCursor.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_NO)) });
					} else {
						// The local row is refreshed from GrcAllMenu, but MENU_SORT is not put
						// into these values, so any order set through exchangeMenu is kept.
						ContentValues values = new ContentValues();
						values.put(DBConstans.MENU_NO, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_NO)));
						values.put(
								DBConstans.MENU_BASICS_STATUS,
								allRowCursor
										.getString(allRowCursor
												.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
						values.put(DBConstans.MENU_STATUS, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_STATUS)));
						values.put(DBConstans.MENU_CLASSIFY, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_CLASSIFY)));
						values.put(DBConstans.MENU_LEVEL, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_LEVEL)));
						values.put(DBConstans.MENU_LOGIN, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_LOGIN)));
						values.put(DBConstans.MENU_NAME, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_NAME)));
						values.put(DBConstans.MENU_PAR_NO, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_PAR_NO)));
						values.put(
								DBConstans.MENU_SKIN_TYPE,
								allRowCursor
										.getString(allRowCursor
												.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
						values.put(DBConstans.MENU_URL, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_URL)));
						values.put(DBConstans.FILE_ADDR, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.FILE_ADDR)));
						values.put(DBConstans.NEW, allRowCursor
								.getString(allRowCursor
										.getColumnIndex(DBConstans.NEW)));
						values.put(
								DBConstans.DOWNLOADFLAG,
								allRowCursor
										.getString(allRowCursor
												.getColumnIndex(DBConstans.DOWNLOADFLAG)));
						db.update("GrcLocalMenu", values,
								DBConstans.MENU_NO + "=?",
								new String[] { allRowCursor.getString(allRowCursor
										.getColumnIndex(DBConstans.MENU_NO)) });
					}
				} else {
					db.delete(
							"GrcLocalMenu",
							DBConstans.MENU_NO + "=?",
							new String[] { loacal_Cursor
									.getString(loacal_Cursor
											.getColumnIndex(DBConstans.MENU_NO)) });
				}
				// This per-row cursor is closed on every iteration, whichever branch ran.
				DBUtil.getInstance(MBApplication.instance).closeCursor(allRowCursor);
			} while (loacal_Cursor.moveToNext());
			// This runs after the pass above, so rows deleted there can be inserted again here
			// only if they qualify. Menus that were already kept are skipped by the existence
			// check below.
			while (allCursor.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put(DBConstans.MENU_NO, allCursor.getString(allCursor
						.getColumnIndex(DBConstans.MENU_NO)));
				values.put(
						DBConstans.MENU_BASICS_STATUS,
						allCursor.getString(allCursor
								.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
				values.put(
						DBConstans.MENU_STATUS,
						allCursor.getString(allCursor
								.getColumnIndex(DBConstans.MENU_STATUS)));
				values.put(
						DBConstans.MENU_CLASSIFY,
						allCursor.getString(allCursor
								.getColumnIndex(DBConstans.MENU_CLASSIFY)));
				values.put(
						DBConstans.MENU_LEVEL,
						allCursor.getString(allCursor
								.getColumnIndex(DBConstans.MENU_LEVEL)));
				values.put(DBConstans.MENU_LOGIN, allCursor.getString(allCursor
						.getColumnIndex(DBConstans.MENU_LOGIN)));
				values.put(DBConstans.MENU_NAME, allCursor.getString(allCursor
						.getColumnIndex(DBConstans.MENU_NAME)));
				values.put(DBConstans.MENU_PAR_NO, allCursor.getString(allCursor
						.getColumnIndex(DBConstans.MENU_PAR_NO)));
				values.put(DBConstans.MENU_SKIN_TYPE,
						allCursor.getString(allCursor
								.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
				values.put(DBConstans.MENU_URL, allCursor.getString(allCursor
						.getColumnIndex(DBConstans.MENU_URL)));
				values.put(DBConstans.FILE_ADDR, allCursor.getString(allCursor
						.getColumnIndex(DBConstans.FILE_ADDR)));

				values.put(DBConstans.NEW, allCursor.getString(allCursor
						.getColumnIndex(DBConstans.NEW)));
				values.put(
						DBConstans.DOWNLOADFLAG,
						allCursor.getString(allCursor
								.getColumnIndex(DBConstans.DOWNLOADFLAG)));

				Cursor localRowCursor = db.query(
						"GrcLocalMenu",
						null,
						DBConstans.MENU_NO + "=?",
						new String[] { allCursor.getString(allCursor
								.getColumnIndex(DBConstans.MENU_NO)) }, null,
						null, null);
				// 本地表中还没有的模块才插入
				if (!localRowCursor.moveToFirst()) {
					// MENU_SORT is taken from GrcAllMenu only for newly inserted rows. Existing
					// local rows keep their own order.
					values.put(DBConstans.MENU_SORT,
							allCursor.getString(allCursor
									.getColumnIndex(DBConstans.MENU_SORT)));
					db.insert("GrcLocalMenu", null, values);
				}
				DBUtil.getInstance(MBApplication.instance).closeCursor(localRowCursor);
			}
		} else {
			// The local table was empty, so each qualifying row is inserted without an existence
			// check, carrying its GrcAllMenu sort.
			while (allCursor.moveToNext()) {
				// This applies the same rule as the query's where clause, checked here on the text
				// values.
				if (allCursor
						.getString(
								allCursor
										.getColumnIndex(DBConstans.MENU_BASICS_STATUS))
						.equals("0")
						|| allCursor
								.getString(
										allCursor
												.getColumnIndex(DBConstans.DOWNLOADFLAG))
								.equals("1")) {
					ContentValues values = new ContentValues();
					values.put(DBConstans.MENU_NO, allCursor.getString(allCursor
							.getColumnIndex(DBConstans.MENU_NO)));
					values.put(
							DBConstans.MENU_BASICS_STATUS,
							allCursor.getString(allCursor
									.getColumnIndex(DBConstans.MENU_BASICS_STATUS)));
					values.put(
							DBConstans.MENU_STATUS,
							allCursor.getString(allCursor
									.getColumnIndex(DBConstans.MENU_STATUS)));
					values.put(
							DBConstans.MENU_CLASSIFY,
							allCursor.getString(allCursor
									.getColumnIndex(DBConstans.MENU_CLASSIFY)));
					values.put(DBConstans.MENU_LEVEL, allCursor
							.getString(allCursor
									.getColumnIndex(DBConstans.MENU_LEVEL)));
					values.put(DBConstans.MENU_LOGIN, allCursor
							.getString(allCursor
									.getColumnIndex(DBConstans.MENU_LOGIN)));
					values.put(DBConstans.MENU_NAME, allCursor
							.getString(allCursor
									.getColumnIndex(DBConstans.MENU_NAME)));
					values.put(DBConstans.MENU_PAR_NO, allCursor
							.getString(allCursor
									.getColumnIndex(DBConstans.MENU_PAR_NO)));
					values.put(DBConstans.MENU_SKIN_TYPE, allCursor
							.getString(allCursor
									.getColumnIndex(DBConstans.MENU_SKIN_TYPE)));
					values.put(DBConstans.MENU_URL, allCursor
							.getString(allCursor
									.getColumnIndex(DBConstans.MENU_URL)));
					values.put(DBConstans.FILE_ADDR, allCursor
							.getString(allCursor
									.getColumnIndex(DBConstans.FILE_ADDR)));

					values.put(DBConstans.NEW, allCursor.getString(allCursor
							.getColumnIndex(DBConstans.NEW)));
					values.put(
							DBConstans.DOWNLOADFLAG,
							allCursor.getString(allCursor
									.getColumnIndex(DBConstans.DOWNLOADFLAG)));
					values.put(DBConstans.MENU_SORT, allCursor
							.getString(allCursor
									.getColumnIndex(DBConstans.MENU_SORT)));
					db.insert("GrcLocalMenu", null, values);
				}
			}
		}
		DBUtil.getInstance(MBApplication.instance).closeCursor(loacal_Cursor);
		DBUtil.getInstance(MBApplication.instance).closeCursor(allCursor);
	}

	/**
	 * 更新菜单版本号
	 * 
	 * @param menuversion
	 *            菜单的版本号
	 */
	public void updateMenuVersion(String menuversion) {
		// Deleting all rows before the insert keeps one version row. The delete and the insert run
		// as separate statements, so if the insert does not happen, menuVersion finds no row and
		// returns "".
		SQLiteDatabase db = DBUtil.getInstance(MBApplication.instance).open();
		db.delete("GrcMenuVersion", null, null);
		ContentValues values = new ContentValues();
		values.put(DBConstans.MENUVERSION, menuversion);
		db.insert("GrcMenuVersion", null, values);
	}

}
