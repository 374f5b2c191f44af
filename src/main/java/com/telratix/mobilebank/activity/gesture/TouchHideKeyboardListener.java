/*
 * Touch listener that, when the finger lifts, hides the system soft keyboard and opens pwdEdit's
 * own keyboard through openSAKbd.
 */
package com.telratix.mobilebank.activity.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

	/**
	 * 触摸抬起时隐藏系统键盘并打开安全键盘.
	 */
	final class TouchHideKeyboardListener implements View.OnTouchListener{
		final GestureSettingActivity activity;
		TouchHideKeyboardListener(GestureSettingActivity activity){
			this.activity= activity;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Nothing happens while pwdEdit is null.
			if(activity.pwdEdit != null){
				if(event.getAction() == MotionEvent.ACTION_UP){
					((InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.activity.getWindow()
							.getDecorView().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					activity.pwdEdit.openSAKbd();
				}
			}
			// Returning true consumes every touch event, so the view's default touch handling
			// never runs.
			return true;
		}
	}
