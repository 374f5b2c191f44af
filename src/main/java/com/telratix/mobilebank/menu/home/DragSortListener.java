/*
 * Keeps the home menu order in step with grid drags, both in memory and through the menu DAO, and
 * enters edit mode when a drag is held.
 */
package com.telratix.mobilebank.menu.home;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;
import com.telratix.mobilebank.widget.DragListener;

import java.util.Collections;

final class DragSortListener implements DragListener {
	private final HomeFragment home;

	DragSortListener(HomeFragment home) {
		this.home = home;
	}
	
	@Override
	public void onItemSwapped(int oldPosition, int newPosition) {
		MenuVo vo = home.menus.get(oldPosition);
		// The item bubbles along by adjacent swaps, and each swap is also sent to exchangeMenu.
		// Moving from 1 to 3 swaps 1 and 2, then 2 and 3, which leaves the old items 2 and 3 at
		// positions 1 and 2.
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(home.menus, i, i + 1);
				home.menuDao.exchangeMenu(home.menus.get(i).getMENU_NO(),
						home.menus.get(i + 1).getMENU_NO());
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(home.menus, i, i - 1);
				home.menuDao.exchangeMenu(home.menus.get(i).getMENU_NO(),
						home.menus.get(i - 1).getMENU_NO());
			}
		}
		
		home.menus.set(newPosition, vo);
		home.menuAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onDragHold() {
		if (!home.menuAdapter.isEditMode()) {
			home.menuAdapter.setEditMode(true);
			home.menuAdapter.notifyDataSetChanged();
		}
	}
}
