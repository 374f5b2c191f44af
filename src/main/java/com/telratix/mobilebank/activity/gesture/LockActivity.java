/*
 * Unlock screen that compares each drawn pattern with the gesture password stored in secure
 * preferences. A match finishes the screen, except that OP_FLAG 101 first opens LockSetupActivity
 * to set a new pattern and OP_FLAG 102 keeps the screen open. Each miss shows the remaining tries
 * and shakes the hint text. The fifth miss posts LogoutRunnable, and earlier misses post
 * ResetPatternRunnable after 500 ms. Back only shows a toast, while the forget link performs a
 * secure exit to MenuActivity.
 */
package com.telratix.mobilebank.activity.gesture;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.activity.MenuActivity;
import com.telratix.mobilebank.app.UserSession;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.entitiy.login.LoginVo;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.telratix.mobilebank.widget.gesture.DisplayMode;
import com.telratix.mobilebank.widget.gesture.LockPatternView;
import com.telratix.mobilebank.widget.gesture.OnPatternListener;
import com.telratix.mobilebank.widget.gesture.PatternCell;
import com.brinevik.service.APPRestClient;
import com.brinevik.service.ServiceCode;
import com.brinevik.utils.HttpTools;

import java.util.List;

/**
 * 手势密码解锁页面
 */
public class LockActivity extends BaseActivity implements View.OnClickListener, OnPatternListener {
	LockPatternView patternView;
	private List<PatternCell> savedPattern;
	private TextView tipText;
	private TextView forgetText;
	private Animation shakeAnim;
	/**
	 * Counts misses since this instance was created. Only the miss path changes it, by adding one.
	 */
	private int errorCount = 0;
	private CountDownTimer timer = null;
	private Handler exitHandler = new Handler();
	/**
	 * Set from the OP_FLAG extra, and 0 when no extras came. 0 unlocks and finishes like any flag
	 * other than 101 and 102.
	 */
	private int opFlag = 0;

	/**
	 * 退出线程
	 */
	private Runnable exitRunnable = new LogoutRunnable(this);
	
	private Runnable wrongRunnable = new ResetPatternRunnable(this);

	@Override
	public final int getLayoutId() {
		return R.layout.activity_lock;
	}

	@Override
	public final void onPatternDetected(List<PatternCell> pattern) {
		// 判断手势密码是否正确
		if (pattern.equals(savedPattern)) {
			// activity跳转
			if (opFlag == 101) {
				Intent intent = new Intent(LockActivity.this,
						LockSetupActivity.class);
				intent.putExtra("isFirstSetGesPwd", 1);
				this.startActivity(intent);
				finish();	// finish 手势密码解锁页面
			} else if (opFlag != 102) {
				finish();
			}
		} else {	// 手势密码错误
			patternView.setDisplayMode(DisplayMode.Wrong);
			errorCount++;
			// Example: the third miss gives errorCount 3 and 5 - 3 = 2 tries left. The fifth miss
			// still shows 0 before logging out.
			int leftErrCount = 5 - errorCount;
			// 密码剩余输入次数
			if (leftErrCount >= 0) {
				tipText.setText("密码错误，还可以再输入" + leftErrCount + "次");
				tipText.setTextColor(Color.RED);
				tipText.startAnimation(shakeAnim);
			}
			if (errorCount >= 5) {
					// Posted to a Handler instead of run here, so the logout runs after this
					// callback returns.
					exitHandler.post(exitRunnable);
			} else {
				// The wrong pattern stays on screen for 500 ms before the reset runnable runs.
				patternView.postDelayed(wrongRunnable, 500L);
			}
		}
	}

	@Override
	public final void initViews() {
		tipText = (TextView) findViewById(R.id.gesturepwd_unlock_text); // 手势密码解锁提示
		patternView = (LockPatternView) findViewById(R.id.lock_pattern); // 图像锁定
		forgetText = (TextView) findViewById(R.id.tvPwdForget);
	}

	@Override
	public final void initData() {
		activity = this;
		String password = PreferenceUtil
				.getSecureString(AppConfig.gesturePwdKey);
		// Only a null value ends the screen at this point.
		if (password == null) {	// 没有手势密码，结束页面
			finish();
		} else {				// 获取传的Flag
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				opFlag = extras.getInt("OP_FLAG");
			}
			this.savedPattern = LockPatternView.stringToPattern(password);
			shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
			// finish does not stop this method, so savedPattern and shakeAnim are already set when
			// the screen closes.
			if (!UserSession.getInstance().isLoggedIn()) {	// 当前UserSession无登录用户，结束页面
				finish();
			}
		}
	}

	@Override
	public final void initListeners() {
		patternView.setOnPatternListener(this);
		forgetText.setOnClickListener(this);
	}
	
	/**
	 * 手势密码退出
	 */
	@Override
	public final void secureExit() {
		// Posts an empty body to the exit endpoint, and LogoutResponseHandler handles the reply.
		APPRestClient.post(HttpTools.getHttpsClient(this), this,
				ServiceCode.getURL("/secureExit.do"), "",
				new LogoutResponseHandler(this, LoginVo.class));
	}

	/**
	 * 监听后退按钮，按返回手势密码解锁提示
	 */
	@Override
	public void onBackPressed() {
		showLongToast("请输入手势密码或安全退出");
	}

	/**
	 * 安全退出
	 */
	@Override
	public void onClick(View v) {
		// Clears the whole fragment back stack, then resets the flags to "0" and "1", which
		// GestureSettingActivity reads as gesture login off. It then ends the server session,
		// clears the local session and opens MenuActivity.
		getSupportFragmentManager().popBackStack(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		PreferenceUtil.putSecureString("FLAG", "0");
		PreferenceUtil.putSecureString("FIRSTFLAG", "1");
		// 安全退出
		showToast("已安全退出");
		secureExit();
		UserSession.getInstance().clear();
		startActivity(new Intent(this, MenuActivity.class));
		this.finish();	// finish 手势密码页面
	}
}
