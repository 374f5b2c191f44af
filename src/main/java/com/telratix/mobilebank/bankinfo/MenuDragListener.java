/*
 * Bridges DragGridView events to the fragment: a hold enters the same edit mode a long click does,
 * and each swap is queued as a MenuSwapTask on the fragment's handler.
 */
package com.telratix.mobilebank.bankinfo;

import com.telratix.mobilebank.widget.DragListener;

/**
 * <b>功能：</b>处理菜单拖动排序<br>
 */
final class MenuDragListener implements DragListener {
	final BankInfoFragment outerFragment;

	MenuDragListener(BankInfoFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	@Override
	public void onItemSwapped(int oldPosition, int newPosition) {
		// ensure it executes on the main UI thread
		outerFragment.handler.post(new MenuSwapTask(this, oldPosition, newPosition));
	}

	@Override
	public void onDragHold() {
		// 进入编辑模式
		if (!outerFragment.menuAdapter.isEditMode()) {
			outerFragment.menuAdapter.setEditMode(true);
			outerFragment.menuAdapter.notifyDataSetChanged();
		}
	}

}
