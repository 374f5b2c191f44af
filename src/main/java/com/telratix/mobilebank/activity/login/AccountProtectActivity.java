/*
 * Makes a logging-in user confirm an SMS code before login finishes, for two cases picked by the
 * "status" extra: 2 (password wrong more than three times) or 3 (login from a new device).
 * initData reads the views that initViews looked up, shows the phone number masked (for example
 * 13812345678 becomes 138****5678), then calls sendSmsCode at once. Submit checks the typed code
 * and posts either notUpdate.do or checkSendMsg.do. The response handlers reach back into the
 * package-visible fields countDownTimer, getMsgButton and intent. One requestParams object is
 * shared by every request this screen sends.
 */
package com.telratix.mobilebank.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.entitiy.code.CodeVo;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import org.json.JSONObject;

/**
 * @desc 这是一个账号保护管理器
 * 
 */
public class AccountProtectActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Package-visible so the response handlers can reset its text, colour and clickability when a
	 * request fails.
	 */
	Button getMsgButton = null;// 验证码
	private Button submitButton = null;// 提交（登录）
	/**
	 * Created in initViews with this activity. It is started by sendSmsCode and cancelled on
	 * either back action and on handler failures.
	 */
	ResendCodeTimer countDownTimer = null;// 倒计时
	RelativeLayout leftLayout;// 返回键
	private TextView notice1Text = null;// 手机号码
	private TextView notice2Text = null;// 原因
	private EditText verificationEdit = null;// 验证码
	/**
	 * Only 2 and 3 are handled. Any other value leaves the title and notice unchanged, and submit
	 * then posts nothing.
	 */
	private int status = 0;// 用户状态
	/**
	 * Shared by sendSmsCode and the status-3 submit. put replaces keys of the same name, so count1
	 * and count2 from the last SMS request are still in the checkSendMsg.do body.
	 */
	JSONObject requestParams = null;// 请求参数
	private TextView titleText = null;// 标题
	private int web99Flag = 0;

	/**
	 * The launching intent. CheckSendMsgHandler adds PHONENUM to it and returns it as the
	 * RESULT_OK data, or replaces it with a web-page intent for STATUS 9090.
	 */
	Intent intent = null;
	/**
	 * Taken from the "pwd" extra and only forwarded, as USER_PSW in the status-3 request.
	 */
	String encryptedPassword = null;
	String verifyCode = null;
	private LinearLayout codeLayout = null;

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_login_protect;
	}

	@Override
	public final void initViews() {
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		getMsgButton = (Button) findViewById(R.id.btnGetMsg);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		notice1Text = (TextView) findViewById(R.id.tvNotice1);
		notice2Text = (TextView) findViewById(R.id.tvNotice2);
		verificationEdit = (EditText) findViewById(R.id.edtVerification);
		titleText = (TextView) findViewById(R.id.middleHeadTv);
		codeLayout = (LinearLayout) findViewById(R.id.lLayout);
		countDownTimer = new ResendCodeTimer(this);
	}

	@Override
	public final void initData() {
		codeLayout.setBackgroundDrawable(loadBitmapDrawable(this,R.drawable.code_bg));
		intent = getIntent();
		requestParams = new JSONObject();
		// Bundle.getInt returns 0 when the key is absent, and 0 matches neither branch below.
		status = intent.getExtras().getInt("status");
		encryptedPassword = intent.getExtras().getString("pwd");//输入的密码
		web99Flag = getIntent().getExtras()
				.getInt("web99");
		// 设置手机号码
		notice1Text.setText("您的手机号："
				+UserSession.getInstance()
						.getLoginVo().getSJHM().substring(0, 3)
				+ "****"
				+ UserSession.getInstance()
						.getLoginVo().getSJHM().substring(7, 11));
		if (status == 2) {
			// 如果是密码错误3次，弹到验证页面加载
			titleText.setText("短信验证");
			notice2Text.setText("由于您输入错误密码超过3次，");
		} else if (status == 3) {
			titleText.setText("账号保护");
			notice2Text.setText("由于您在新的设备上登录手机银行，");
		}
		
		// The first code is requested automatically, so the countdown is already running when the
		// screen appears.
		sendSmsCode();
	}

	@Override
	public final void initListeners() {
		leftLayout.setOnClickListener(this);
		getMsgButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 按钮的点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout: // 返回
			// Closes the keyboard before finishing so it does not stay over the previous screen.
			hideKeyboard();
			countDownTimer.cancel();
			finish();

			break;
		case R.id.btnGetMsg: // 获取短信验证码
			
			sendSmsCode();
			break;
		case R.id.btnSubmit:// 提交验证码
			hideKeyboard();
			verifyCode = verificationEdit.getText().toString();
			if (verifyCode == null || verifyCode.length() == 0) {
				showToast("请输入短信验证码");
				return;
			} else {
				// Only a lower bound is checked. A 5-character entry is rejected, while a
				// 7-character entry is still submitted.
				if (verifyCode.length() < 6) {
					showToast("请输入正确的验证码 ");
					return;
				}
			}
			try {
				// The status-2 branch posts an empty body, so the typed code is not part of this
				// request.
				if (status == 2) {
					APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
							ServiceCode.getURL("/common/notUpdate.do"),"",new AccountProtectSignHandler(this, CodeVo.class)
					);
				} else if (status == 3) {
					// The body combines the typed code as dynamicPwd, identity fields from the
					// session LoginVo and the forwarded password.
					requestParams.put("KHHB", "01");
					requestParams.put("dynamicPwd", verifyCode);
					requestParams.put("DEVICE_TYPE", UserSession.getInstance()
							.getLoginVo().getDEVICE_TYPE());
					requestParams.put("DEVICE_UUID", UserSession.getInstance()
							.getLoginVo().getDEVICE_UUID());
					requestParams.put("MBKHH", UserSession.getInstance()
							.getLoginVo().getMBKHH());
					requestParams.put("SJHM", UserSession.getInstance()
							.getLoginVo().getSJHM());
					requestParams.put("USER_ID", UserSession.getInstance()
							.getLoginVo().getUSER_ID());
					requestParams.put("USER_PSW", encryptedPassword);
					requestParams.put("flagPassword", UserSession.getInstance()
							.getLoginVo().getFlagpassword());
					APPRestClient.post(
							HttpTools.getHttpsClient(activity),
							activity,
							ServiceCode.getURL("/common/checkSendMsg.do"),
							requestParams.toString(),
							new CheckSendMsgHandler(this, LoginVo.class)
							);
				}
			} catch (Exception e) {
				// A failure while building or posting is only printed. The user gets no message
				// and the screen stays as it was.
				e.printStackTrace();
			}
			break;
		default:

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Hardware back returns RESULT_CANCELED. The header arrow finishes without setting a
			// result. Both stop the countdown.
			countDownTimer.cancel();
			setResult(Activity.RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取短信验证码
	 */
	private void sendSmsCode() {
		// The countdown starts before the body is built, so it runs even if building the body
		// throws.
		countDownTimer.start();
		try {
			requestParams.put("count1", "动态验证码：");
			requestParams.put("count2", "。您正在进行移动银行登录操作。请保密并确认本人操作。");
			requestParams.put("DEVICE_TYPE", UserSession.getInstance()
					.getLoginVo().getDEVICE_TYPE());
			requestParams.put("DEVICE_UUID", UserSession.getInstance()
					.getLoginVo().getDEVICE_UUID());
			requestParams.put("MBKHH", UserSession.getInstance().getLoginVo()
					.getMBKHH());
			requestParams.put("SJHM", UserSession.getInstance().getLoginVo()
					.getSJHM());
			requestParams.put("USER_ID", UserSession.getInstance().getLoginVo()
					.getUSER_ID());
			APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
					ServiceCode.getURL("/common/sendMsg.do"),
					requestParams.toString(),
					new SendMsgHandler(this, LoginVo.class));
			// Shown as soon as post returns and regardless of the reply, because SendMsgHandler
			// ignores both success and failure.
			showToast("短信验证码发送成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * requestJson is posted as the whole body of login.do, and LoginResponseHandler takes the reply.
	 */
	public final void login(String requestJson) {
		APPRestClient.post(HttpTools.getHttpsClient(activity), activity,
				ServiceCode.getURL("/login.do"),
				requestJson,
				new LoginResponseHandler(this, LoginVo.class));
	}

	/**
	 * 收起键盘
	 */
	final void hideKeyboard() {
		// Uses the decor view's window token, so it works whichever field holds focus. The
		// handlers call it from onFinish after each reply.
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				activity.getWindow().getDecorView()
						.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
