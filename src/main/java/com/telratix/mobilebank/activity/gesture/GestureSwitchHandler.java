/*
 * Response handler for the login-password check made from GestureSettingActivity. On STATUS "1" it
 * moves the gesture lock through the secure-preference FLAG states; any other status reverts the
 * toggle and closes the screen. In change mode FLAG is first forced to "0", so the branch below
 * always opens LockSetupActivity to record a new pattern. FLAG "1" turns the lock off and stores
 * "2", "2" turns it on and stores "1", and any other value starts first-time setup and stores "1"
 * before a pattern exists.
 */
package com.telratix.mobilebank.activity.gesture;

import android.content.Intent;
import android.view.View;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.brinevik.service.APPResponseHandler;

	final class GestureSwitchHandler extends APPResponseHandler{
		final GestureSettingActivity activity;
		
		GestureSwitchHandler(GestureSettingActivity activity,Class clazz)
		{
			super(clazz);
			
			this.activity= activity;
		}
		
		@Override
		public void onSuccess(Object response) {
			LoginVo loginVo=(LoginVo) response;
			// The password field is cleared before the status is checked, so it is emptied on both
			// acceptance and rejection.
			activity.pwdEdit.clear();
			if(loginVo.getSTATUS().equalsIgnoreCase("1")){//成功
				if(activity.mode.equals("change")){
					PreferenceUtil.putSecureString("FLAG", "0");
					PreferenceUtil.putSecureString("FIRSTFLAG", "2");
				}
				// FLAG is read again for each test, but only one branch runs because each branch
				// writes FLAG only after its own test has passed.
				if(PreferenceUtil.getSecureString("FLAG").equals("0")){
					Intent intent=new Intent(activity,LockSetupActivity.class);	//重设新密码
					intent.putExtra("isFirstSetGesPwd", 0);
					activity.startActivity(intent);
					activity.gestureDialog.dismiss();
					
				}else if(PreferenceUtil.getSecureString("FLAG").equals("1"))
				{
					activity.settingPwdLayout.setVisibility(View.GONE);
					activity.bgLayout.setBackgroundResource(R.drawable.qr_bg3);
					activity.gestureToggle.setBackgroundResource(R.drawable.close);
					activity.showToast("手势密码已关闭");
					PreferenceUtil.putSecureString("FLAG", "2");
					activity.gestureDialog.dismiss();
					
				}else if(PreferenceUtil.getSecureString("FLAG").equals("2"))
				{
					activity.settingPwdLayout.setVisibility(View.VISIBLE);
					activity.bgLayout.setBackgroundResource(R.drawable.qr_bg);
					activity.gestureToggle.setBackgroundResource(R.drawable.open);
					activity.showToast("手势密码已打开");
					PreferenceUtil.putSecureString("FLAG", "1");
					activity.gestureDialog.dismiss();
					
				}else{
					Intent intent=new Intent(activity,LockSetupActivity.class);	//重设新密码
					intent.putExtra("isFirstSetGesPwd", 1);
					PreferenceUtil.putSecureString("FLAG", "1");
					activity.startActivity(intent);
					activity.gestureDialog.dismiss();
					}
				}else{
					// A rejected password inverts enabled, redraws the toggle, shows the server
					// message and finishes the activity.
					if(!activity.enabled){//当前关闭
						activity.enabled = true;
					}else if(activity.enabled){
						activity.enabled = false;
					}
					activity.gestureToggle.setBackgroundResource(activity.enabled?R.drawable.open:R.drawable.close);
					activity.showToast(loginVo.getMSG());
					activity.finish();
				}
		}

		@Override
		public void onFailure(String code, String msg) {
			activity.showToast(msg);
			// Code "005" clears the logged-in state, dismisses the dialog and opens MenuActivity;
			// any other code only shows the message.
			if(code.equals("005")){
				UserSession.getInstance().setLoggedIn(false);
				activity.gestureDialog.dismiss();
				Intent intent=new Intent(activity.activity,MenuActivity.class);
				activity.startActivity(intent);
			}
		}

		
		@Override
		public void onFinish() {
			super.onFinish();
	}

	}
