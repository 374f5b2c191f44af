/*
 * Click handler for the gesture dialog's cancel button that restores GestureSettingActivity's
 * toggle and closes the dialog without sending any request.
 */
package com.telratix.mobilebank.activity.gesture;

import android.view.View;

import com.telratix.mobilebank.R;

	/**
	 * 取消按钮
	 *
	 */
	final class GestureCancelListener implements View.OnClickListener{
		final GestureSettingActivity activity;
		private final String mode;
		
		GestureCancelListener(GestureSettingActivity activity,String mode)
		{
			this.activity= activity;
			this.mode = mode;
		}
		
	@Override
	public void onClick(View v) {
		// In change mode the switch stays on, so the settings panel is shown again with the open
		// background and open toggle image.
		if(mode.equals("change")){
			activity.settingPwdLayout.setVisibility(View.VISIBLE);
			activity.bgLayout.setBackgroundResource(R.drawable.qr_bg);
			activity.gestureToggle.setBackgroundResource(R.drawable.open);
		}else{
			// In any other mode enabled is inverted and the toggle image is redrawn to match the
			// new value.
			if(!activity.enabled){//当前关闭
				activity.enabled = true;
			}else if(activity.enabled){
				activity.enabled = false;
			}
			activity.gestureToggle.setBackgroundResource(activity.enabled?R.drawable.open:R.drawable.close);
		}
		// In every mode the toast, the typed password and the dialog are cleared.
		activity.toast.cancel();
		activity.pwdEdit.clear();
		activity.gestureDialog.dismiss();
	}
	}
