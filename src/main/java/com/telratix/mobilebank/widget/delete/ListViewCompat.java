/*
 * Each DOWN picks the SlideView under the finger, records its adapter position on it, and every
 * later event of the gesture goes to that row first. A slide or a lift is kept from the ListView
 * so it neither scrolls nor clicks the row; other moves reach the ListView as usual.
 */
package com.telratix.mobilebank.widget.delete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telratix.mobilebank.entitiy.loadfunc.MenuVo;

import java.util.List;

/**
 * A ListView of SlideView rows: hands each touch to the row under the finger, with the row's
 * position, so the row can slide; a touch that did not slide is a tap on that row.
 */
public class ListViewCompat extends ListView {

	private SlideView focusedItemView;

	private List<MenuVo> menuList;

	public ListViewCompat(Context context) {
		super(context);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The menus the rows show. */
	public void setMenuList(List<MenuVo> menus) {
		menuList = menus;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			focusedItemView = null;
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position != INVALID_POSITION) {
				// getChildAt counts only visible rows, so position 12 with the first visible at 10
				// is child 2.
				View row = getChildAt(position - getFirstVisiblePosition());
				if (row instanceof SlideView) {
					focusedItemView = (SlideView) row;
					focusedItemView.position = position;
				}
			}
		}
		if (focusedItemView != null) {
			SlideView row = focusedItemView;
			boolean slid = row.onRequireTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				focusedItemView = null;
				// The ListView gets a copy turned into CANCEL, clearing its pressed state without
				// running its own item click.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				// A tap reaches onItemClick only for positions below menuList.size(): with three
				// menus, a row at position 3 gets none.
				if (!slid && row.getSlideListener() != null && (menuList == null || row.position < menuList.size())) {
					row.getSlideListener().onItemClick(row.position);
				}
				return true;
			}
			if (slid) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
