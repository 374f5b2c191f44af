/*
 * Moves one menu from position to targetPosition by adjacent swaps, saving each swap through
 * exchangeMenu, then refreshes the grid.
 */
package com.telratix.mobilebank.bankinfo;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.Collections;

/**
 * <b>功能：</b>移动菜单位置并保存排序<br>
 */
final class MenuSwapTask implements Runnable {
	private final int position;
	private final int targetPosition;
	final MenuDragListener outerListener;

	MenuSwapTask(MenuDragListener outerListener, int position, int targetPosition) {
		this.outerListener = outerListener;
		this.position = position;
		this.targetPosition = targetPosition;
	}

	@Override
	public void run() {
		// Both positions must be valid indexes of menuList. For [A,B,C,D] with position 1 and
		// target 3, the loop swaps indexes 1,2 then 2,3, giving [A,C,D,B] and calling
		// exchangeMenu(C,B) then exchangeMenu(D,B); equal positions change nothing.
		MenuVo menu = outerListener.outerFragment.menuList.get(position);
		// 从初始点向右拖动
		if (position < targetPosition) {
			for (int i = position; i < targetPosition; i++) {
				Collections.swap(outerListener.outerFragment.menuList, i, i + 1);
				outerListener.outerFragment.menuDao.exchangeMenu(
						outerListener.outerFragment.menuList.get(i).getMENU_NO(),
						outerListener.outerFragment.menuList.get(i + 1).getMENU_NO());
			}
		}
		// 从初始点向左拖动
		else if (position > targetPosition) {
			for (int i = position; i > targetPosition; i--) {
				Collections.swap(outerListener.outerFragment.menuList, i, i - 1);
				outerListener.outerFragment.menuDao.exchangeMenu(
						outerListener.outerFragment.menuList.get(i).getMENU_NO(),
						outerListener.outerFragment.menuList.get(i - 1).getMENU_NO());
			}
		}

		outerListener.outerFragment.menuList.set(targetPosition, menu);
		outerListener.outerFragment.menuAdapter.notifyDataSetChanged();
	}

}
