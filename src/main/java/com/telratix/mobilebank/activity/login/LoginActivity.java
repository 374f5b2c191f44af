/*
 * Lets a user log in with a phone number, a password and, when its layout is visible, an image
 * captcha. The login button checks the fields in a fixed order and, only if all pass, posts
 * notUpdate.do for a CodeVo. startLogin takes such a CodeVo, posts creatDataTimeMilis.do and
 * passes the CodeVo on to LoginSubmitHandler. login posts the final login.do body. A remembered
 * number appears masked in the user field while the real value stays in phone. onActivityResult
 * closes this page when the account-protect step returns.
 */
package com.telratix.mobilebank.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.code.CodeVo;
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
 * Phone-number and password login page. It returns to its caller through onActivityResult once the
 * requestCodeAccountProtect page ends.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener{
	
	
	
	private String savedUser = null;
	
	/**
	 * A secure input widget whose keyboard and encryption settings are applied in initData. Its
	 * 20-character limit matches the 6 to 20 length check done on login.
	 */
	SAEditText passwordEdit = null;// 登陆密码输入框
	EditText userEdit = null;// 用户名
	EditText codeEdit = null;// 验证码输入框
	
	private Button loginButton = null;// 登录按钮
	Bitmap captchaBitmap;
	/**
	 * Created on the main thread together with the activity. The captcha refresh tasks posted here
	 * run on that thread's queue after the current event.
	 */
	private Handler captchaHandler = new Handler();
	CheckBox rememberCheck = null;// 记住我
	ImageView codeImage = null;// 验证码图片
	
	/**
	 * The real number used for login. When the field shows the masked form, the login click keeps
	 * this stored value instead of the field text.
	 */
	String phone = null;// 电话号码

	private ImageView forgetPwdImage = null;// 忘记密码
	
	ImageView clearImage = null;//清除
	private TextView registerText = null;// 注册文本
	Intent intent = null;
	/**
	 * Read from the "CallBack" extra and handed back unchanged with RESULT_OK in onActivityResult.
	 */
	String callBack = "";// 回调函数

	LinearLayout codeLayout = null;// 验证码
	String encryptedPassword = null;
	
	Handler loginHandler = new LoginUiHandler(this);
	
	
	/**
	 * 初始化布局id
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.activity_login_for_page;
	}
	
	/**
	 * 启动登陆
	 */
	public final void startLogin(CodeVo codeVo) {
		// The loading indicator goes up before the timestamp request. The CodeVo travels inside
		// LoginSubmitHandler to the next step.
		showLoadingWithTimeout("正在登录，请稍候...");
		APPRestClient.post(HttpTools.getHttpsClient(LoginActivity.this),LoginActivity.this,ServiceCode.getURL("/common/creatDataTimeMilis.do"),"",new LoginSubmitHandler(this, EncryptDateVo.class,codeVo)
				);
	}
	
	/**
	 * 初始化
	 */
	@Override
	public final void initViews(){
		// 获取id
		passwordEdit = (SAEditText) findViewById(R.id.edtPsw);
		userEdit = (EditText) findViewById(R.id.edtUser);
		codeImage = (ImageView) findViewById(R.id.ivCode);// 验证码
		codeEdit = (EditText) findViewById(R.id.edtCode);
		loginButton = (Button) findViewById(R.id.btnLogin);
		rememberCheck = (CheckBox) findViewById(R.id.btnRemember);
		forgetPwdImage = (ImageView) findViewById(R.id.imgForgetPwd);
		registerText = (TextView) findViewById(R.id.tvReg);
		codeLayout = (LinearLayout) findViewById(R.id.codeLayout);
		clearImage = (ImageView) findViewById(R.id.ivDelText);
	}
	
	@Override
	public final void initData() {
		// Sets the inherited activity field before any click or request that uses it.
		activity = this;
		intent = getIntent();
		callBack = intent.getStringExtra("CallBack");// 回调
		// 设置键盘
		SAEditTextAttrSet attrset = new SAEditTextAttrSet();
		attrset.name = "SA-iSecurity Plugin";
		attrset.softkbdType = 0;
		attrset.softkbdStype = 0;
		attrset.softkbdView = 1;
		attrset.softkbdMode = 1;
		attrset.kbdRandom = true;
		attrset.kbdVibrator = true;
		attrset.maxLength = 20;

		// Clearing before initialize drops anything typed before the settings are applied.
		passwordEdit.clear();
		passwordEdit.initialize(attrset);
		passwordEdit.publicKeyModulus("8175ee00cb73b439790bccb9ab589aad64edce4a01517a945ef94dfe8423323e756dff7e6ec683577ea777f58a5eb206f3c673fba3ed863114c00fc0ac652b71749411ef2781b4ab33faeacc46b7fb64c8299baba9552b8345d3d4f308f5f3f62486106466d2d9e13084955ac4ef46626d0e9d2704db02fee42094089cb8297e");
		passwordEdit.publicKeyAppModulus("8175ee00cb73b439790bccb9ab589aad64edce4a01517a945ef94dfe8423323e756dff7e6ec683577ea777f58a5eb206f3c673fba3ed863114c00fc0ac652b71749411ef2781b4ab33faeacc46b7fb64c8299baba9552b8345d3d4f308f5f3f62486106466d2d9e13084955ac4ef46626d0e9d2704db02fee42094089cb8297e");
		phone = PreferenceUtil
				.getSecureString("USERNAME");
		// Only an 11-character saved value counts as remembered. 13812345678 is shown as
		// 138****5678 with the box ticked, and any other value empties the field and unticks the
		// box.
		if (StringUtils.isNotEmpty(phone)&&phone.length()==11) {
			userEdit.setText(phone.substring(0, 3)+"****"+phone.substring(7, phone.length()));
			rememberCheck.setChecked(true);
		}else{
			userEdit.setText("");
			rememberCheck.setChecked(false);
		}
	}

	/**
	 * Refreshes the captcha the way a tap on it does.
	 */
	static void resetImageCode(LoginActivity activity) {
		// Queues the same ImageCodeRefreshTask that a tap on the image uses, so the refresh runs
		// later on the main queue rather than inside the caller.
		activity.captchaHandler.post(new ImageCodeRefreshTask(activity));
	}

	/**
	 * 监听
	 */
	@Override
	public final void initListeners() {
		findViewById(R.id.leftLayout).setOnClickListener(this);
		codeImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		codeImage.setOnClickListener(this);
		forgetPwdImage.setOnClickListener(this);
		registerText.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		userEdit.setOnFocusChangeListener(this);
		userEdit.addTextChangedListener(new InputTextWatcher(this));
		userEdit.setOnKeyListener(new MaskedInputKeyListener(this));
	}

	/**
	 * This posts to the same endpoint as AccountProtectActivity.login, but replies go to
	 * LoginPageResponseHandler.
	 */
	public final void login(String requestJson) {
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
				ServiceCode.getURL("/login.do"),
				requestJson,
				new LoginPageResponseHandler(this, LoginVo.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The page finishes on any result for requestCodeAccountProtect. CallBack and PHONE are returned only
		// with RESULT_OK.
		if (requestCode == AppConfig.requestCodeAccountProtect) {
			if (resultCode == RESULT_OK) {
				intent.putExtra("CallBack", callBack);
				intent.putExtra("PHONE",
						UserSession.getInstance()
								.getLoginVo().getSJHM());
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:// 返回
			// Finishes without setResult, so the caller gets the default RESULT_CANCELED.
			finish();
			break;
		case R.id.ivDelText:// 删除输入框
			userEdit.setText("");
			break;
		case R.id.imgForgetPwd: // 忘记密码
			Intent forgetIntent = new Intent(activity, BankWebActivity.class);
			forgetIntent.putExtra("PAGEURL", ServiceCode.getURL("/page/login/forgetPwd.html?KHHB=01"));
			forgetIntent.putExtra("PAGETITLE", "忘记密码");
			startActivity(forgetIntent);
			break;
		case R.id.ivCode:// 获取验证码
			captchaHandler.post(new ImageCodeRefreshTask(this));
			break;
		case R.id.tvReg://注册功能
			Intent registerIntent = new Intent(activity, BankWebActivity.class);
			registerIntent.putExtra("PAGEURL", ServiceCode.getURL("/page/login/register.html?KHHB=01"));
			registerIntent.putExtra("PAGETITLE", "自助注册");
			startActivity(registerIntent);
			break;
		case R.id.btnLogin:// 登录
			String userName = userEdit.getText().toString();
			boolean loginFlag = false;
			// A '*' means the field still shows the masked saved number, so phone keeps the value
			// loaded in initData.
			if (userName.contains("*")) {

			} else {
				phone = userName;
			}
			// Checks run in this order: 11-digit phone, non-empty password, password length 6 to
			// 20, captcha if shown, then network. For example, a 5-character password gives the
			// 6-to-20 message.
			if (phone.length() != 11) {
				
				showToast("登录失败，手机号不足11位");
			} else if ("".equals(passwordEdit.getText().toString())) {
				
				showToast("登录失败，请输入密码");
			} else if (passwordEdit.getText().toString().length() >=6 && passwordEdit.getText().toString().length() <= 20) {
				
				 // The captcha is checked only while its layout is visible, and it needs at least
				 // 4 characters.
				 if (codeLayout.getVisibility() == View.VISIBLE
						 && codeEdit.getText().length() < 4) {
					 showToast("请输入4位验证码");
				 } else if (!checkNetworkAndPrompt()) {
				 showToastById(R.string.plase_open_network);
				 } else {
					 loginFlag =true;
				 }
			} else {
				
				showToast("用户密码为6到20位数字/字符串");
			}
			// Set only when every check passed. The keyboard is hidden first, then notUpdate.do is
			// posted with an empty body.
			if (loginFlag) {
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				
				// 获取验证码
				APPRestClient.post(HttpTools.getHttpsClient(activity),
						activity,ServiceCode.getURL("/common/notUpdate.do"),
						"",
						new CodeResponseHandler(this, CodeVo.class));
			}

			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获取焦点
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The clear icon shows only while the field has focus and holds text, and it hides on
		// focus loss.
		if(hasFocus){
			if(userEdit.getText().length() > 0){
				clearImage.setVisibility(View.VISIBLE);
			}else{
				clearImage.setVisibility(View.GONE);
			}
		}else{
			clearImage.setVisibility(View.GONE);
		}
	}
}
