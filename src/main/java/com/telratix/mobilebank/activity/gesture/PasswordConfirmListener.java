/*
 * Confirm-button handler in GestureSettingActivity's password dialog that starts the password
 * check.
 */
package com.telratix.mobilebank.activity.gesture;

import android.view.LayoutInflater;
import android.view.View;

import com.telratix.mobilebank.R;

	/**
	 * 手势密码开关.
	 *
	 */
	final class PasswordConfirmListener implements View.OnClickListener{
		final GestureSettingActivity activity;
		private final String mode;
		
		PasswordConfirmListener(GestureSettingActivity activity,String mode)
		{
			this.activity= activity;
			this.mode = mode;
		}
		
		@Override
		public void onClick(View v) {
			
			String pwd=activity.pwdEdit.getText().toString();
			
			// An empty entry shows the toast layout and returns without sending a request.
			if("".equals(pwd)){
				View view = LayoutInflater.from(activity.activity).inflate(R.layout.toast, null);
				activity.toast.setView(view);
				activity.toast.setDuration(1000);
				activity.toast.show();
				return;
			}else{
				// The mode is copied to the activity before the timestamp request, because
				// GestureSwitchHandler later reads activity.mode to choose its branch.
				activity.mode = mode;
				activity.requestTimestamp();
			}
			
		}
	
	}
