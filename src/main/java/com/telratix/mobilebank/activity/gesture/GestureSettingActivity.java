/*
 * Settings screen for the gesture password, where a toggle turns it on or off and a row starts a
 * reset of the pattern. The state comes from the secure preferences FLAG and FIRSTFLAG, plus
 * whether a gesture password is stored. initData and onRestart map these to the toggle image, the
 * reset row's visibility and the background. Every toggle or reset tap first shows a dialog asking
 * for the login password in an SA secure field. Its buttons go to GestureCancelListener and
 * PasswordConfirmListener. requestTimestamp and checkLoginPwd post to the server, and
 * PasswordSubmitHandler and GestureSwitchHandler handle the replies.
 */
package com.telratix.mobilebank.activity.gesture;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.login.EncryptDateVo;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.sa.isecurity.plugin.SAEditText;
import com.sa.isecurity.plugin.SAEditTextAttrSet;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import org.apache.commons.lang.StringUtils;

/**
 * 手势密码设置页面
 */
public class GestureSettingActivity extends BaseActivity implements View.OnClickListener {

	Button gestureToggle;
	RelativeLayout settingPwdLayout;
	private RelativeLayout leftLayout = null;
	LinearLayout bgLayout = null;
	private TextView titleText = null;
	
	SAEditText pwdEdit;
	private SAEditTextAttrSet keyboardAttrs;
	private String publicKey;
	
	String state = "0";
	
	private String tag = "GestureSettingActivity";
	
	private String firstFlag = "0";
	Toast toast;
	
	Dialog gestureDialog;
	
	/**
	 * Whether the toggle shows as on. onClick flips it before the password dialog appears, and
	 * onRestart flips it again if a toggle dialog is still up.
	 */
	Boolean enabled = false;
	
	private String flag;
	
	/**
	 * The dialog mode of the pending password check ("change" or ""), set by PasswordConfirmListener.
	 */
	String mode = "";

	/**
	 * onRestart reads this to tell a toggle dialog ("0") from a reset dialog ("1").
	 */
	private String opType = "0";//手势密码验证提交密码的开关操作，0：小开关；1：修改手势密码操作
	
	
	/**
	 * One touch listener is shared by the password field of every dialog this screen shows.
	 */
	public View.OnTouchListener touchListener = new TouchHideKeyboardListener(this);
	
	/**
	 * 手势密码验证提交密码的弹出框
	 * @param mode 传给对话框按钮监听器的操作标识
	 */
	private void showGestureDialog(String mode){
		// A new Dialog is built on each call and overwrites the field, so gestureDialog refers to
		// the latest one, which onRestart checks.
		gestureDialog = new Dialog(this, R.style.gestureDialog);
		gestureDialog.setContentView(R.layout.diglog_gesture);
		gestureDialog.show();
		gestureDialog.setCancelable(false);//不可取消
		
		// The system soft keyboard stays hidden, because input goes through the SA field's own
		// keyboard configured below.
		gestureDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	//始终隐藏软键盘
		
		Button btnDialogCancel = (Button) gestureDialog.getWindow().findViewById(R.id.dialog_button_cancel);
		Button btnDialogOk = (Button) gestureDialog.getWindow().findViewById(R.id.dialog_button_ok);
		pwdEdit = (SAEditText) gestureDialog.getWindow().findViewById(R.id.edtPwd);	//密码
		
		// One key string is stored in the publicKey member and also passed to both modulus calls
		// on the field.
		String publicKey = "8175ee00cb737ac2ba72b37351693060ac2c185f9de3df2539c73aa78ab853886cb841541e0c6077383a15390855de017f467c93224db92ee51c690e89fdcdb0241016666cdafdc9cd6054475e59c92902ea5ac758b1a9b3073d21db9d48afe89d77358a8e9fedb931a90005e7b644d93bad583cb02cb9ba8e7f53f857f1d7c9";
		SAEditTextAttrSet keyboardAttrs = new SAEditTextAttrSet();
		this.publicKey = publicKey;	//SA enciption plugin publickey
		this.keyboardAttrs = keyboardAttrs;
		keyboardAttrs.name = "SA-iSecurity Plugin";
		keyboardAttrs.softkbdType = 0; 		//键盘类型
		keyboardAttrs.softkbdStype = 0; 	//软键盘按键风格
		keyboardAttrs.softkbdView = 1; 		//键盘视图
		keyboardAttrs.softkbdMode = 0; 		//键盘显示方式
		keyboardAttrs.kbdRandom = false; 	//设置是否按键乱序
		keyboardAttrs.kbdVibrator = false; 	//震动反馈
		keyboardAttrs.clearWhenOpenKbd = false; // true:每次点击eidttext清空输入的内容
		keyboardAttrs.maxLength = 20; 		//最大输入长度
		pwdEdit.initialize(keyboardAttrs);
		pwdEdit.publicKeyModulus(publicKey); //SA enciption plugin publickey
		pwdEdit.publicKeyAppModulus(publicKey); //SA enciption plugin publickey
		// The field is emptied once it is set up, so the user starts typing into a blank field.
		pwdEdit.clear();
		pwdEdit.setOnTouchListener(touchListener);

		// Both button listeners get the same mode: "change" for a reset and "" for the toggle.
		btnDialogCancel.setOnClickListener(new GestureCancelListener(this, mode));
		btnDialogOk.setOnClickListener(new PasswordConfirmListener(this, mode));
	}
	
	/**
	 * 获取页面ID
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.activity_gesture_setting;
	}
	

	/**
	 * 初始化页面控件
	 */
	@Override
	public final void initViews() {
		gestureToggle = (Button) findViewById(R.id.tbtnGesturePwd);	//手势密码开关
		settingPwdLayout = (RelativeLayout) findViewById(R.id.layoutSettingPwd);	//设置手势密码
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);	//回退按钮
		titleText = (TextView) findViewById(R.id.middleHeadTv);	//标题
		bgLayout = (LinearLayout) findViewById(R.id.layoutBg);	//背景
	}

	/**
	 * 初始化页面数据
	 */
	@Override
	public final void initData() {
		toast = new Toast(this);
		titleText.setText("手势密码设置");
		// flag and firstFlag are dereferenced with equals below, so FLAG and FIRSTFLAG must hold
		// values whenever a gesture password is stored.
		flag = PreferenceUtil.getSecureString("FLAG");
		firstFlag = PreferenceUtil.getSecureString("FIRSTFLAG");		
		final String pwd = PreferenceUtil.getSecureString(AppConfig.gesturePwdKey);
		if (StringUtils.isNotEmpty(pwd)) {
			// Shown as on when FLAG is "1", or FLAG is "0" with FIRSTFLAG "2". Shown as off when
			// FLAG is "2", or FLAG is "0" with FIRSTFLAG "1". Any other pair leaves the views as
			// laid out and enabled false.
			if (flag.equals("1")||(flag.equals("0") && firstFlag.equals("2"))) {
				gestureToggle.setBackgroundResource(R.drawable.open);
				settingPwdLayout.setVisibility(View.VISIBLE);
				bgLayout.setBackgroundResource(R.drawable.qr_bg);
				enabled = true;
			} else if (flag.equals("2")||(flag.equals("0") && firstFlag.equals("1"))) {
				gestureToggle.setBackgroundResource(R.drawable.close);
				settingPwdLayout.setVisibility(View.GONE);
				bgLayout.setBackgroundResource(R.drawable.qr_bg3);
				enabled = false;
			}
		} else {
			// With no stored password the flags are reset to "0" and "1", the off case of the
			// mapping above. They are then re-read so the fields match what was stored.
			PreferenceUtil.putSecureString("FLAG", "0");
			PreferenceUtil.putSecureString("FIRSTFLAG", "1");
			flag = PreferenceUtil.getSecureString("FLAG");
			firstFlag = PreferenceUtil.getSecureString("FIRSTFLAG");
			gestureToggle.setBackgroundResource(R.drawable.close);
			settingPwdLayout.setVisibility(View.GONE);
			bgLayout.setBackgroundResource(R.drawable.qr_bg3);
			enabled = false;
		}
		
		// The toggle image is set again from enabled so it matches the final state, whichever
		// branch ran.
		if (enabled.booleanValue()) {
			gestureToggle.setBackgroundResource(R.drawable.open);
		}else{
			gestureToggle.setBackgroundResource(R.drawable.close);
		}
	}

	/**
	 * 初始化事件
	 */
	@Override
	public final void initListeners() {
		settingPwdLayout.setOnClickListener(this);
		gestureToggle.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
	}
	
	/**
	 * 校验登录密码
	 * @param requestJson 提交登录密码
	 */
	public final void checkLoginPwd(String requestJson){
		// The login-password check reply goes to GestureSwitchHandler, which gets this activity
		// and LoginVo as the class to parse into.
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
				ServiceCode.getURL("/checkLoginPwd.do"), requestJson,
				new GestureSwitchHandler(this, LoginVo.class));
	}
	
	/**
	 * 密码验证时获取时间戳
	 */
	public final void requestTimestamp(){
		// Posts an empty body to get a server timestamp, and PasswordSubmitHandler receives it as
		// EncryptDateVo.
		APPRestClient.post(HttpTools.getHttpsClient(this), this,
				ServiceCode.getURL("/common/creatDataTimeMilis.do"), "",
				new PasswordSubmitHandler(this, EncryptDateVo.class));
	}
	
	/**
	 * 点击动作总控
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tbtnGesturePwd: // 开始、关闭手势密码					
			// "0" marks this as a toggle dialog for onRestart.
			opType = "0";
			
			// enabled is flipped before any password is entered, so the toggle image changes at
			// once. The same dialog with mode "" is shown in both directions, and only enabled
			// carries the new state.
			if (enabled) {
				// 关闭手势密码
				enabled = false;
				if (flag.equals("0")) {
					showGestureDialog("");
				} else {
					showGestureDialog("");
				}
			} else {
				// 开启手势密码
				enabled = true;
				showGestureDialog("");
			}
			if (enabled.booleanValue()) {
				gestureToggle.setBackgroundResource(R.drawable.open);
			} else {
				gestureToggle.setBackgroundResource(R.drawable.close);
			}
			break;
		case R.id.layoutSettingPwd: // 重新设置手势密码
			// "1" together with mode "change" marks the reset-pattern path.
			opType = "1";
			showGestureDialog("change");
			break;
		case R.id.leftLayout: // 回退按钮
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The state is derived again from FLAG and FIRSTFLAG with the same mapping as initData.
		flag = PreferenceUtil.getSecureString("FLAG");
		firstFlag = PreferenceUtil.getSecureString("FIRSTFLAG");
		if (flag.equals("1")||(flag.equals("0") && firstFlag.equals("2"))) {
			gestureToggle.setBackgroundResource(R.drawable.open);
			settingPwdLayout.setVisibility(View.VISIBLE);
			bgLayout.setBackgroundResource(R.drawable.qr_bg);
			enabled = true;
		} else if (flag.equals("2")||(flag.equals("0") && firstFlag.equals("1"))) {
			gestureToggle.setBackgroundResource(R.drawable.close);
			settingPwdLayout.setVisibility(View.GONE);
			bgLayout.setBackgroundResource(R.drawable.qr_bg3);
			enabled = false;
		}
		// If a toggle dialog is still open, the stored state was just applied, so enabled is
		// inverted again to match the tap onClick had already flipped. Reset dialogs leave it
		// alone. Example: the gesture is on, the user taps the toggle (enabled becomes false),
		// leaves and returns. The flags give true, and the inversion gives false again.
		if (gestureDialog != null && gestureDialog.isShowing()) {
			if(opType.equals("0")){
				if (!enabled) {
					enabled = true;
				} else {
					enabled = false;
				}
			}
			
		}
		// The toggle image is set from the final value of enabled, after the possible inversion.
		if (enabled.booleanValue()) {
			gestureToggle.setBackgroundResource(R.drawable.open);
		} else {
			gestureToggle.setBackgroundResource(R.drawable.close);
		}
	}
}
