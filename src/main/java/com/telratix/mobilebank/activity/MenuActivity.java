/*
 * Hosts the bank app's main screen: a scaling sliding menu that holds either the login form or,
 * after login, the user's details and QR code, plus a bottom bar of three tabs whose fragments are
 * swapped into R.id.contains. BaseActivity's hooks bind the views, make this activity the click
 * and focus listener, and then start a version check, queue tab 1 and fill either the form or the
 * user panel. Clicks, activity results and lifecycle callbacks send tab changes and refreshes
 * through messageHandler. Network calls go through APPRestClient with one typed response handler
 * per endpoint. AppConfig flags and the UserSession singleton carry menu, page and session state
 * between this screen and others.
 */
package com.telratix.mobilebank.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.gesture.GestureSettingActivity;
import com.telratix.mobilebank.activity.loadfunc.MenuDownladActivity;
import com.telratix.mobilebank.activity.shake.ShakeActivity;
import com.telratix.mobilebank.activity.side.ListActivity;
import com.telratix.mobilebank.activity.web.BankWebActivity;
import com.telratix.mobilebank.app.MBApplication;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.db.DBUtil;
import com.telratix.mobilebank.entitiy.bank.AresVo;
import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.telratix.mobilebank.entitiy.login.EncryptDateVo;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.entitiy.qr.QrVo;
import com.telratix.mobilebank.entitiy.version.VersionVo;
import com.telratix.mobilebank.callback.FragmentHost;
import com.telratix.mobilebank.menu.BaseFragment;
import com.telratix.mobilebank.bankinfo.BankInfoFragment;
import com.telratix.mobilebank.menu.home.HomeFragment;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.telratix.mobilebank.widget.ScaleSlidingMenu;
import com.sa.isecurity.plugin.SAEditText;
import com.sa.isecurity.plugin.SAEditTextAttrSet;
import com.brinevik.activity.CaptureActivity;
import com.brinevik.activity.QrCodeUtil;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.share.onekeyshare.theme.ShareHandler;
import com.brinevik.utils.HttpTools;
import com.brinevik.utils.brinevik.AndroidUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此界面进行菜单项显示<br/>
 */
public class MenuActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, View.OnFocusChangeListener, FragmentHost {

	Bitmap				captchaBitmap;

	ImageView			bankImage;

	ImageView			middleImage;

	ImageView			lifeImage;

	RelativeLayout		bankLayout;

	RelativeLayout		middleLayout;

	RelativeLayout		lifeLayout;

	TextView			bankText;

	TextView			lifeText;

	/**
	 * Given ignoredClickButton as its overlay in initViews and passwordEdit as its edit text in
	 * initData, so both must be bound before the menu is used.
	 */
	public ScaleSlidingMenu slidingMenu;

	/**
	 * Used as the fragment tag in selectTab; switchFragment has its own tag parameter, which hides
	 * this field inside that method.
	 */
	String tag = "MenuActivity";

	SAEditText			passwordEdit			= null;			// 用户密码输入框

	EditText			userEdit				= null;			// 用户名输入框

	EditText			codeEdit				= null;			// 验证码输入框

	private Button		loginButton				= null;			// 登录按钮

	private Button		logoutButton			= null;			// 注销按钮

	LinearLayout		loginLayout				= null;			// 登录界面

	LinearLayout		loginSuccessLayout		= null;			// 登录成功的布局

	private LinearLayout	shareLayout				= null;			// 分享设置

	private LinearLayout	cloudLayout				= null;			// 手势密码设置

	private LinearLayout	infoLayout				= null;			// 消息中心

	private LinearLayout	toolsLayout				= null;			// 金融工具

	private LinearLayout	onlineLayout			= null;			// 在线服务

	private LinearLayout	settingLayout			= null;			// 个人设置

	ImageView			codeImage				= null;			// 静态验证码图片

	private ImageView		scanImage				= null;			// 二维码扫描

	private ImageView		shakeImage				= null;			// 摇一摇

	private TextView		userNameText			= null;			// 用户姓名

	private TextView		phoneNumberText			= null;			// 手机号码

	private TextView		phoneText				= null;			// 上次登录设备

	private TextView		lastTimeText			= null;			// 上次登录时间

	private TextView		userSayText				= null;			// 客户预留信息

	private TextView		infoNumText				= null;			// 消息中心条数

	CheckBox			rememberCheckBox		= null;			// 记住用户名复选框

	/**
	 * Holds the real, unmasked username: the cached value from preferences, or the typed text when
	 * the field has no asterisk. The login check reads this field, not the text field.
	 */
	String				username				= null;			// 用户名

	/**
	 * Reused by several onClick branches that start other screens.
	 */
	Intent				intent					= null;			// 意图

	RelativeLayout		mainLayout				= null;			// 主布局

	private ImageButton		ignoredClickButton		= null;			// 忽略点击

	private ImageView		forgetPwdImage			= null;			// 忘记密码

	ImageView			deleteTextImage			= null;			// 清除用户名图标

	private TextView		regText					= null;			// 注册

	private ImageView		qrImage					= null;			// 二维码图片

	private ImageView		qrCenterImage;

	private ImageView		bankIconImage;

	LinearLayout		codeLayout				= null;			// 验证码输入框布局

	/**
	 * Kept so onDestroy can recycle it.
	 */
	Bitmap				qrBitmap				= null;			// 二维码图片

	RelativeLayout		qrLayout;                             	// 二维码图片布局

	/**
	 * Last fragment built by selectTab. It stays set between calls, so a tab 2 selection, which
	 * builds none, commits the previous one again.
	 */
	BaseFragment		currentFragment			= null;

	/**
	 * Stays -1 until tab 1 or 3 is selected. It is sent back as the tab to show when the download
	 * screen, request 2001, returns.
	 */
	int					currentTab				= -1;

	String				encryptedPassword		= null;

	// 弹出版本更新提示框
	void showUpdateDialog(String downloadUrl, String message) {
		// The dialog cannot be dismissed by back key or outside touch, so the user must press one
		// of the two buttons. Only the positive one receives downloadUrl.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new UpdateClickListener(this, downloadUrl));
		builder.setNegativeButton(R.string.soft_update_later, new DismissDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_menu;
	}

	@Override
	public final void switchFragment(Fragment targetFragment, String tag) {
		// Any exception from the transaction is swallowed, so a failed switch leaves the current
		// fragment on screen.
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.contains, targetFragment, tag);
			// Each entry is named by the stack depth after the push: with two entries already on
			// the stack, the new one is named "3". Being on the back stack lets the back key or
			// the left title button pop it and restore the previous fragment.
			transaction.addToBackStack(String.valueOf(fragmentManager.getBackStackEntryCount() + 1));
			transaction.commit();
			// Registered again on every switch; onBackStackChanged does no work.
			fragmentManager.addOnBackStackChangedListener(this);
		} catch (Exception e) {
		}
	}

	// 请求服务器时间
	public final void requestDateTime(CodeVo codeVo) {
		// The codeVo argument is handed to the response handler unchanged. The request body is
		// empty.
		APPRestClient.post(HttpTools.getHttpsClient(this), MenuActivity.this, ServiceCode.getURL("/common/creatDataTimeMilis.do"), "",
				new EncryptedLoginHandler(this, EncryptDateVo.class, codeVo));
	}

	/**
	 * 初始化控件<br/>
	 * 
	 * @see com.telratix.mobilebank.activity.BaseActivity#initViews()
	 */
	@Override
	public final void initViews() {
		// Must run before initListeners and initData, which dereference these fields.
		codeLayout = (LinearLayout) findViewById(R.id.codeLayout);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		slidingMenu = (ScaleSlidingMenu) findViewById(R.id.id_menu);

		passwordEdit = (SAEditText) findViewById(R.id.edtPsw);
		userEdit = (EditText) findViewById(R.id.edtUser);
		codeImage = (ImageView) findViewById(R.id.ivCode); // 验证码
		codeEdit = (EditText) findViewById(R.id.edtCode);

		loginButton = (Button) findViewById(R.id.btnLogin);
		logoutButton = (Button) findViewById(R.id.btnLogout);
		loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
		loginSuccessLayout = (LinearLayout) findViewById(R.id.loginSuccessLayout);

		onlineLayout = (LinearLayout) findViewById(R.id.layoutOnline);
		settingLayout = (LinearLayout) findViewById(R.id.layoutSetting);
		shareLayout = (LinearLayout) findViewById(R.id.layoutShare);
		userNameText = (TextView) findViewById(R.id.tvUserName);
		toolsLayout = (LinearLayout) findViewById(R.id.layoutTools);

		phoneNumberText = (TextView) findViewById(R.id.tvPhoneNumber);

		phoneText = (TextView) findViewById(R.id.tvPhone);
		lastTimeText = (TextView) findViewById(R.id.tvLastTime);
		userSayText = (TextView) findViewById(R.id.tvUserSay);
		infoNumText = (TextView) findViewById(R.id.tvInfoNum);
		cloudLayout = (LinearLayout) findViewById(R.id.layoutCloud);
		infoLayout = (LinearLayout) findViewById(R.id.layoutInfo);
		rememberCheckBox = (CheckBox) findViewById(R.id.btnRemember);

		codeImage = (ImageView) findViewById(R.id.ivCode);
		shakeImage = (ImageView) findViewById(R.id.ivShake);
		scanImage = (ImageView) findViewById(R.id.ivScan);

		forgetPwdImage = (ImageView) findViewById(R.id.imgForgetPwd);
		regText = (TextView) findViewById(R.id.tvReg);

		ignoredClickButton = (ImageButton) findViewById(R.id.ibtnIgnoredClick);
		deleteTextImage = (ImageView) findViewById(R.id.ivDelText);

		// The overlay's own click toggles the menu through onClick.
		slidingMenu.setOverlayView(ignoredClickButton);

		qrImage = (ImageView) findViewById(R.id.qrImage);
		qrLayout = (RelativeLayout) findViewById(R.id.qrLayout);
		qrCenterImage = (ImageView) findViewById(R.id.ivQrCenter);
		bankIconImage = (ImageView) findViewById(R.id.ivBankIcon);

		bankImage = (ImageView) findViewById(R.id.bankImg);
		middleImage = (ImageView) findViewById(R.id.middleImg);
		lifeImage = (ImageView) findViewById(R.id.lifeImg);

		bankLayout = (RelativeLayout) findViewById(R.id.bankLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		lifeLayout = (RelativeLayout) findViewById(R.id.lifeLayout);
		bankText = (TextView) findViewById(R.id.bankTv);
		lifeText = (TextView) findViewById(R.id.lifeTv);
	}

	public final void selectTab(int currentItem) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = null;
		if (fragmentManager.getBackStackEntryCount() > 0) {
			// A null name with POP_BACK_STACK_INCLUSIVE pops all entries, so fragments pushed by
			// switchFragment are discarded before the tab root is replaced.
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		// Tabs 1 and 3 highlight their own icon and text and build a new fragment. Tab 2 greys
		// both and opens the download screen for request 2001 instead.
		if (currentItem == 1) {
			// While AppConfig.isDragging is true, tabs 1 and 3 are ignored. The back stack has
			// already been popped at this point.
			if (AppConfig.isDragging) {
				return;
			}
			currentTab = 1;
			bankImage.setBackgroundResource(R.drawable.bank_icon_s);
			bankText.setTextColor(getResources().getColor(R.color.my_yellow));

			lifeImage.setBackgroundResource(R.drawable.life_icon_n);
			lifeText.setTextColor(getResources().getColor(R.color.my_blue));
			currentFragment = new BankInfoFragment();
		} else if (currentItem == 2) {
			bankImage.setBackgroundResource(R.drawable.bank_icon_n);
			bankText.setTextColor(getResources().getColor(R.color.my_blue));

			lifeImage.setBackgroundResource(R.drawable.life_icon_n);
			lifeText.setTextColor(getResources().getColor(R.color.my_blue));
			// onActivityResult resends currentTab for request 2001, so after the download screen
			// closes the previous tab 1 or 3 is requested again.
			startActivityForResult(new Intent(MenuActivity.this, MenuDownladActivity.class), 2001);

		} else if (currentItem == 3) {
			if (AppConfig.isDragging) {
				return;
			}
			currentTab = 3;
			bankImage.setBackgroundResource(R.drawable.bank_icon_n);
			bankText.setTextColor(getResources().getColor(R.color.my_blue));

			lifeImage.setBackgroundResource(R.drawable.life_icon_s);
			lifeText.setTextColor(getResources().getColor(R.color.my_yellow));
			currentFragment = new HomeFragment();
		}
		// Before any tab 1 or 3 selection this is null and nothing is committed. The replace is
		// not added to the back stack, so back does not return to the previous tab.
		if (currentFragment != null) {
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.contains, currentFragment, tag);
			transaction.commit();
		}
	}

	/**
	 * 设置初始化加载数据<br/>
	 * 
	 * @see com.telratix.mobilebank.activity.BaseActivity#initData()
	 */
	@Override
	public final void initData() {
		// 每次跳入这个界面的时候查询后台是否更新
		JSONObject object = new JSONObject();
		try {
			// The body carries fixed app and client types of "1" and the installed version name.
			// VersionResponseHandler handles the reply.
			object.put("appType", "1");
			object.put("clientType", "1");
			object.put("versionNumber", AndroidUtil.getVersionName(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL("/common/versionUpdate.do"), object.toString(), new VersionResponseHandler(this,VersionVo.class));

		// Queues message 2 with obj 1, the same message a tap on the bank tab sends, so start-up
		// behaves like that tap.
		Message message = new Message();
		message.what = 2;
		message.obj = 1;
		messageHandler.sendMessage(message);

		// With an active session the user panel replaces the form. refreshUserInfo also makes the
		// panel visible.
		if (UserSession.getInstance().isLoggedIn()) {
			refreshUserInfo();
		} else {
			loginSuccessLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		}

		// --Set Attribute Value
		SAEditTextAttrSet sa = new SAEditTextAttrSet();
		sa.name = "SA-iSecurity Plugin";
		sa.softkbdType = 0;
		sa.softkbdStype = 0;
		sa.softkbdView = 1;
		sa.softkbdMode = 0;
		sa.kbdRandom = false;
		sa.kbdVibrator = false;
		// The keyboard limit of 20 matches the 6 to 20 character check in onClick's login branch.
		sa.maxLength = 20;
		// Clear Attribute Value
		passwordEdit.clear();
		// The plugin is initialised after clear and then given the same fixed hex key modulus
		// through both key setters.
		passwordEdit.initialize(sa);
		passwordEdit.publicKeyModulus("8175ee00cb73b439790bccb9ab589aad64edce4a01517a945ef94dfe8423323e756dff7e6ec683577ea777f58a5eb206f3c673fba3ed863114c00fc0ac652b71749411ef2781b4ab33faeacc46b7fb64c8299baba9552b8345d3d4f308f5f3f62486106466d2d9e13084955ac4ef46626d0e9d2704db02fee42094089cb8297e");

		passwordEdit.publicKeyAppModulus("8175ee00cb73b439790bccb9ab589aad64edce4a01517a945ef94dfe8423323e756dff7e6ec683577ea777f58a5eb206f3c673fba3ed863114c00fc0ac652b71749411ef2781b4ab33faeacc46b7fb64c8299baba9552b8345d3d4f308f5f3f62486106466d2d9e13084955ac4ef46626d0e9d2704db02fee42094089cb8297e");
		slidingMenu.setEditText(passwordEdit);
		username = PreferenceUtil.getSecureString("USERNAME");
		// Only an 11-character cached name is masked, keeping the first three and last four
		// characters: 12345678901 shows as 123****8901. The asterisks let onClick tell that the
		// field still holds the cached name.
		if (StringUtils.isNotEmpty(username) && username.length() == 11) { // 如果用户名有缓存
			userEdit.setText(username.substring(0, 3) + "****" + username.substring(7, username.length()));
			rememberCheckBox.setChecked(true);
		} else { // 如果没有缓存
			userEdit.setText("");
			rememberCheckBox.setChecked(false);
		}

		// The sliding menu starts open when slidingMenuOpen is true and closed when it is false.
		// resetMenuState applies the same rule.
		if(AppConfig.slidingMenuOpen == true){
			slidingMenu.openMenu();
		}else if(AppConfig.slidingMenuOpen == false){
			slidingMenu.closeMenu();
		}
	}

	/**
	 * 点击标题事件<br/>
	 * @see com.telratix.mobilebank.activity.BaseActivity#onTitleClick(int)
	 */
	@Override
	public final void onTitleClick(int resId) {
		switch (resId) {
		case R.id.leftLayout:
			getSupportFragmentManager().popBackStack();
			break;
		case R.id.rightLayout:
			slidingMenu.toggleMenu();
			break;
		}
	}

	/**
	 * 设置监听器<br/>
	 * @see com.telratix.mobilebank.activity.BaseActivity#initListeners()
	 */
	@Override
	public final void initListeners() {
		// Each control routes to onClick, which dispatches on view id.
		codeImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		cloudLayout.setOnClickListener(this);
		toolsLayout.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		codeImage.setOnClickListener(this);
		scanImage.setOnClickListener(this);
		shakeImage.setOnClickListener(this);
		onlineLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		forgetPwdImage.setOnClickListener(this);
		regText.setOnClickListener(this);
		
		bankLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		lifeLayout.setOnClickListener(this);

		ignoredClickButton.setOnClickListener(this);
		deleteTextImage.setOnClickListener(this);
		bankIconImage.setOnClickListener(this);
		userEdit.setOnFocusChangeListener(this);
		userEdit.addTextChangedListener(new UsernameTextWatcher(this));
		userEdit.setOnKeyListener(new BackspaceKeyListener(this));
	}

	// 请求登录的服务
	public final void requestLogin(String json) {
		// Sends the caller's prepared JSON as the body, and LoginResponseHandler receives the
		// reply. The login click in onClick does not call this directly.
		APPRestClient.post(HttpTools.getHttpsClient(this), MenuActivity.this, ServiceCode.getURL("/login.do"), json,
				new LoginResponseHandler(this, LoginVo.class));
	}

	// 安全注销
	@Override
	public final void secureExit(){
		// Posts an empty body, and LogoutHandler receives the reply. onDestroy calls this after
		// the session has been cleared.
		APPRestClient.post(HttpTools.getHttpsClient(this), MenuActivity.this, ServiceCode.getURL("/secureExit.do"), "",
				new LogoutHandler(this, AresVo.class));
	}

	/**
	 * 显示登录用户信息及二维码
	 * 
	 */
	public final void refreshUserInfo() {
		// 获取二维码图片
		if (AppConfig.qrCardDeleted == false && UserSession.getInstance().getLoginVo().getEWMFLAG().equals("0") == false) {
			// A non-empty pendingCustId overrides CUST_ID_MD5 once and is then reset to "", so later
			// refreshes keep the overridden value.
			if(AppConfig.pendingCustId.equals("") == false){
				// This whole method reads the session's login VO, so it must run only after a
				// login has stored one. EWMFLAG must be non-null whenever qrCardDeleted is false.
				UserSession.getInstance().getLoginVo().setCUST_ID_MD5(AppConfig.pendingCustId);
				AppConfig.pendingCustId = "";
			}
			// The QR payload is "0" followed by CUST_ID_MD5. It is built only when
			// AppConfig.qrCardDeleted is false and EWMFLAG is not "0". Otherwise, or when encoding
			// returns null, the bank icon is shown in place of the code.
			qrBitmap = QrCodeUtil.createQrCode("0" + UserSession.getInstance().getLoginVo().getCUST_ID_MD5());
			if (qrBitmap != null) {
				qrImage.setVisibility(View.VISIBLE);
				qrCenterImage.setVisibility(View.VISIBLE);
				bankIconImage.setVisibility(View.GONE);
				qrImage.setImageBitmap(qrBitmap);
			} else {
				qrImage.setVisibility(View.GONE);
				qrCenterImage.setVisibility(View.GONE);
				bankIconImage.setVisibility(View.VISIBLE);
			}
		} else {
			qrImage.setVisibility(View.GONE);
			qrCenterImage.setVisibility(View.GONE);
			bankIconImage.setVisibility(View.VISIBLE);
		}

		// Values come from the same login VO, with fixed Chinese labels in front of each.
		userNameText.setText(UserSession.getInstance().getLoginVo().getKHXM() + " 您好");
		// The phone number needs at least 11 characters, because characters 0 to 2 and 7 to 10 are
		// kept around four asterisks.
		phoneNumberText.setText("手机号码:" + UserSession.getInstance().getLoginVo().getSJHM().substring(0, 3) + "****"
						+ UserSession.getInstance().getLoginVo().getSJHM().substring(7, 11));
		// A null last-login time or device leaves the previous text in place.
		if (UserSession.getInstance().getLoginVo().getSCDLSJ() != null) {
			lastTimeText.setText("上次登录时间:" + UserSession.getInstance().getLoginVo().getSCDLSJ());
		}

		if (UserSession.getInstance().getLoginVo().getSCDEVICE_TYPE() != null) {
			phoneText.setText("上次登录设备:" + UserSession.getInstance().getLoginVo().getSCDEVICE_TYPE());
		}
		if (UserSession.getInstance().getLoginVo().getYLXX() != null) {
			// A non-empty pendingReservedMsg replaces YLXX once and is then reset to "". This happens only
			// when YLXX was already non-null.
			if(AppConfig.pendingReservedMsg.equals("") == false){
				UserSession.getInstance().getLoginVo().setYLXX(AppConfig.pendingReservedMsg);
				AppConfig.pendingReservedMsg = "";
			}
			userSayText.setText("预留信息:" + UserSession.getInstance().getLoginVo().getYLXX());
		}
		// A null or empty reserved message shows as "--" and overrides the line set just above.
		if(UserSession.getInstance().getLoginVo().getYLXX() == null || UserSession.getInstance().getLoginVo().getYLXX().equals("")){
			userSayText.setText("预留信息:--");
		}
		// A null message count keeps the badge's current text, and that text then decides
		// visibility below.
		if (UserSession.getInstance().getLoginVo().getMESSAGE_COUNT() != null) {
			infoNumText.setText(UserSession.getInstance().getLoginVo().getMESSAGE_COUNT());
		}

		// The badge is hidden for empty text or "0". Any other count, such as "3", shows it.
		if (infoNumText.getText() == null || infoNumText.getText().equals("") || infoNumText.getText().equals("0")) {
			infoNumText.setVisibility(View.GONE);
		} else {
			infoNumText.setVisibility(View.VISIBLE);
		}

		// Clearing the password once the panel shows leaves no typed password in the hidden form.
		passwordEdit.clear();
		loginLayout.setVisibility(View.GONE);
		loginSuccessLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void openSlidingMenu() {
		slidingMenu.openMenu();
	}

	@Override
	public final void showProgress() {
		showLoadingWithTimeout("");
	}

	@Override
	public final void hideProgress() {
		hideLoading();
	}
	
	public final void resetMenuState() {
		if(AppConfig.slidingMenuOpen == true){
			slidingMenu.openMenu();
		}else if(AppConfig.slidingMenuOpen == false){
			slidingMenu.closeMenu();
		}
	}

	/**
	 * 相应的回调用方法<br/>
	 * 
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2001 comes from the download screen opened by tab 2. Resending currentTab
		// restores the tab that was active before, or sends -1 if none was selected.
		if (requestCode == 2001) {
			Message message = new Message();
			message.what = 2;
			message.obj = currentTab;
			messageHandler.sendMessage(message);
		} else if (requestCode == 2002) {// 摄像头扫描返回
			if (resultCode == RESULT_OK) {
				data.getExtras();
			}
		}else if (requestCode == AppConfig.requestCodeAccountProtect) {
			// After the account-protection screen succeeds, the panel is refreshed and the menu
			// opened. The flag is set so onBackPressed and resetMenuState treat the menu as open.
			if(resultCode == RESULT_OK){
				refreshUserInfo();
				slidingMenu.openMenu();
				AppConfig.slidingMenuOpen = true;
				// "0" in pendingPageUrl means no page is waiting. Any other value is opened as the
				// page URL, with pendingPageTitle as its title, and is reset to "0" so it opens only once.
				if(AppConfig.pendingPageUrl.equals("0") == false){
					Intent mIntent = new Intent(activity, BankWebActivity.class);
					mIntent.putExtra("PAGEURL", AppConfig.pendingPageUrl);
					mIntent.putExtra("PAGETITLE", AppConfig.pendingPageTitle);
					MenuActivity.this.startActivity(mIntent);
					AppConfig.pendingPageUrl = "0";
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The back key has three cases. While slidingMenuOpen is true it asks to log out. With
		// fragments on the stack it pops one after resetting the menu. Otherwise it asks to quit
		// the app.
		if(AppConfig.slidingMenuOpen == true){
			AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
			builder.setCancelable(false);
			builder.setTitle("系统提示")
				.setMessage("请确认是否退出当前登录账户")
				.setPositiveButton("确定", new ExitConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).show();
		}else if(getSupportFragmentManager().getBackStackEntryCount() > 0){
			// The menu is reset from the flag before the default back handling pops the top
			// fragment.
			resetMenuState();
			super.onBackPressed();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
			builder.setCancelable(false);
			builder.setTitle("系统提示")
				.setMessage(" 您确定要退出系统么？")
				.setPositiveButton("确定", new ClearDataExitListener(this))
				.setNegativeButton("取消", new MenuCancelListener(this)).show();
		}
	}

	@Override
	public void onBackStackChanged() {
		
	}

	// 处理界面切换等消息
	Handler	messageHandler	= new MenuMessageHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDelText: // 点击清除用户名
			userEdit.setText("");
			break;
		case R.id.imgForgetPwd: {// 忘记密码
			Intent intent = new Intent(activity, BankWebActivity.class);
			// Both web pages open in BankWebActivity, with PAGEURL built by ServiceCode and a
			// fixed title.
			intent.putExtra("PAGEURL", ServiceCode.getURL("/page/login/forgetPwd.html?KHHB=01"));
			intent.putExtra("PAGETITLE", "忘记密码");
			startActivity(intent);
			break;
		}

		case R.id.ivCode:// 点击验证码切换图片
			// Posted to messageHandler rather than run inline, so the captcha task runs after this
			// click returns.
			messageHandler.post(new LoadCaptchaTask(this));
			break;

		case R.id.tvReg: {// 注册
			Intent intent = new Intent(activity, BankWebActivity.class);
			intent.putExtra("PAGEURL", ServiceCode.getURL("/page/login/register.html?KHHB=01"));
			intent.putExtra("PAGETITLE", "注册协议");
			startActivity(intent);
			break;
		}

		case R.id.btnLogin: // 点击登录
			boolean isLogin = false;
			// With no network, the click resets the menu, warns and clears the password, and no
			// field is validated.
			if (!checkNetworkAndPrompt()) {
				resetMenuState();
				showToastById(R.string.plase_open_network2);
				passwordEdit.clear();
				break;
			}

			// A field that still contains "*" shows the masked cached name, so username keeps the
			// real cached value. Otherwise the typed text becomes the username.
			if (!userEdit.getText().toString().contains("*")) {
				username = userEdit.getText().toString();
			}

			// Checks run in order and stop at the first failure: an 11-character username, a
			// non-empty password, a password of 6 to 20 characters, and then a captcha of at least
			// 4 characters, checked only when the captcha row is visible. For example, a
			// 5-character password fails the third check even with a valid number.
			if (username.length() != 11) {
				showToast("登录失败，手机号不足11位");
			} else if ("".equals(passwordEdit.getText().toString())) {
				showToast("登录失败，请输入密码");
			} else if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 20) {
				showToast("用户密码为6到20位数字/字符串");
			} else {
				if (codeLayout.getVisibility() == View.VISIBLE && codeEdit.getText().length() < 4) {// 当验证码界面可见时验证码也要输入
					showToast("请输入4位验证码");
					isLogin = false;
				} else {
					isLogin = true;
				}
			}

			// A valid form only starts the /common/notUpdate.do request, whose reply goes to
			// CodeResponseHandler. The loading view stays up until something else hides it.
			if (isLogin) {
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// 查询更新
				APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL("/common/notUpdate.do"), "",
								new CodeResponseHandler(this, CodeVo.class));

				showLoadingWithTimeout("正在登录，请稍候...");
			}

			break;
		case R.id.ivBankIcon:
			// The bank icon takes the QR code's place. Tapping it requests account data, which
			// QrResponseHandler handles.
			APPRestClient.post(HttpTools.getHttpsClient(activity), activity, ServiceCode.getURL("/ddc/getDdcAcctMsg.do"), "",
					new QrResponseHandler(this, QrVo.class));
			break;
		case R.id.ivShake:
			intent = new Intent(MenuActivity.this, ShakeActivity.class);
			startActivity(intent);
			break;

		case R.id.ivScan: // 二维码扫描
			intent = new Intent();
			intent.setClass(MenuActivity.this, CaptureActivity.class);
			// The scanner is opened with CLEAR_TOP and fromFlag "forMenu", and its result returns
			// under request 2002.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("fromFlag", "forMenu");
			startActivityForResult(intent, 2002);
			break;
		case R.id.layoutOnline: // 点击在线客服打开新的页面
			// The four list entries all use ListActivity and are told apart by their title and
			// "no" extras.
			intent = new Intent(MenuActivity.this, ListActivity.class);
			intent.putExtra("title", "客户服务");
			intent.putExtra("no", "21");
			startActivity(intent);
			break;
		case R.id.layoutInfo: // 点击消息中心打开新的页面
			intent = new Intent(MenuActivity.this, ListActivity.class);
			intent.putExtra("title", "消息中心");
			intent.putExtra("no", "23");
			startActivity(intent);
			break;
		case R.id.layoutCloud: // 手势密码设置
			intent = new Intent(activity, GestureSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.layoutSetting: // 点击个人设置打开新的页面
			intent = new Intent(MenuActivity.this, ListActivity.class);
			intent.putExtra("title", "个人设置");
			intent.putExtra("no", "25");
			startActivity(intent);
			break;
		case R.id.layoutTools: // 点击金融工具打开新的页面
			intent = new Intent(MenuActivity.this, ListActivity.class);
			intent.putExtra("title", "金融工具");
			intent.putExtra("no", "24");
			startActivity(intent);
			break;
		case R.id.layoutShare: // 点到分享列表
			// The share SDK is initialised on each tap, before the share panel is set up with the
			// app's share text and shown.
			ShareSDK.initSDK(this);
			ShareHandler shareHandler = new ShareHandler();
			shareHandler.disableSSOWhenAuthorize();
			shareHandler.setTitle(getString(R.string.share_content));
			shareHandler.setTitleUrl("http://wap.bank.example");
			shareHandler.setText(getString(R.string.share_content));
			shareHandler.setUrl("http://wap.bank.example");
			shareHandler.setComment(getString(R.string.share_content));
			shareHandler.setSite(getString(R.string.name));
			shareHandler.setSiteUrl("http://wap.bank.example");
			shareHandler.show(MenuActivity.this);
			break;

		case R.id.btnLogout: // 注销
			// Logging out needs confirmation; LogoutConfirmListener handles the positive button.
			new AlertDialog.Builder(this)
					.setTitle("系统提示")
					.setMessage("您确定要安全退出么？")
					.setPositiveButton("确定", new LogoutConfirmListener(this))
					.setNegativeButton("取消", new MenuDismissListener(this)).show();

			break;
		case R.id.bankLayout:
			// Each bottom-bar layout sends message 2 with its tab number, 1, 2 or 3, in the same
			// form that initData and onActivityResult use.
			Message message = new Message();
			message.what = 2;
			message.obj = 1;
			messageHandler.sendMessage(message);
			break;
		case R.id.middleLayout:
			Message middleMessage = new Message();
			middleMessage.what = 2;
			middleMessage.obj = 2;
			messageHandler.sendMessage(middleMessage);
			break;
		case R.id.lifeLayout:
			Message lifeMessage = new Message();
			lifeMessage.what = 2;
			lifeMessage.obj = 3;
			messageHandler.sendMessage(lifeMessage);
			break;
		case R.id.ibtnIgnoredClick:
			// This is the overlay handed to slidingMenu in initViews.
			slidingMenu.toggleMenu();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onDestroy() {
		// Teardown closes the shared database helper, cancels this activity's pending requests,
		// recycles the QR bitmap and clears the session, and only then does secureExit post the
		// logout request. Because cancelRequests runs first, it does not cancel that logout
		// request.
		super.onDestroy();
		DBUtil.getInstance(MBApplication.instance).close();
		APPRestClient.cancelRequests(this);
		if (qrBitmap != null) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
		UserSession.getInstance().clear();
		secureExit();
	}

	/**
	 * 根据焦点显示或隐藏清除用户名图标<br/>
	 * 
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
	 *      boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The clear icon shows only while the username field has focus and holds text. Losing
		// focus hides it.
		if (hasFocus) {
			if (userEdit.getText().length() > 0) {
				deleteTextImage.setVisibility(View.VISIBLE);
			} else {
				deleteTextImage.setVisibility(View.GONE);
			}
		} else {
			deleteTextImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Posted rather than run directly, so the refresher executes after onRestart returns.
		messageHandler.post(new LoginViewRefresher(this));
	}

	/**
	 * Static and based on AppConfig.lastClickTime, so all callers share one window. A call counts
	 * as repeated when it comes no more than AppConfig.shortDelay milliseconds after the previous
	 * call. The time is stored on every call, so with a delay of 500, taps at 0, 400 and 800 ms
	 * return false, true and true, assuming the first tap comes long after any earlier one.
	 */
	public static boolean isRepeatedClick() { // 防止重复点击
		boolean repeated = true;
		long currentTime = System.currentTimeMillis();
		if (currentTime - AppConfig.lastClickTime > AppConfig.shortDelay) {
			repeated = false;
		}
		AppConfig.lastClickTime = currentTime;
		return repeated;
	}

	@Override
	protected void onResume() {
		// Posted before super.onResume, but the runnable runs later through messageHandler.
		messageHandler.post(new DelayedRefreshRunnable(this));
		super.onResume();
	}

}
