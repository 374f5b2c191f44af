/*
 * Records a new gesture pattern by asking for it twice and storing it in secure preferences when
 * both drawings match. step drives updateStep through four stages. Step 1 clears everything. Step
 * 2 disables input and moves straight to 3. Step 3 clears the grid for the repeat. Step 4 saves
 * and finishes on a match, or shows an error. onPatternDetected rejects patterns under four cells,
 * keeps the first drawing as savedPattern and compares the second with it. Every key is swallowed,
 * so only the header back button leaves.
 */
package com.telratix.mobilebank.activity.gesture;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.constants.AppConfig;
import com.telratix.mobilebank.prefs.PreferenceUtil;
import com.telratix.mobilebank.widget.gesture.DisplayMode;
import com.telratix.mobilebank.widget.gesture.LockPatternView;
import com.telratix.mobilebank.widget.gesture.OnPatternListener;
import com.telratix.mobilebank.widget.gesture.PatternCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码的页面
 */
public class LockResetActivity extends BaseActivity implements
		View.OnClickListener, OnPatternListener {
	private int step;

	private LockPatternView patternView;

	private RelativeLayout leftLayout = null;

	private List<PatternCell> savedPattern;
	
	private boolean patternMatches = false;
	
	private int isFirstSet = -1;

	/**
	 * 根据解锁步骤修改解锁界面
	 */
	private void updateStep() {
		switch (step) {
		case 1: // 第一次绘制图像锁定
			savedPattern = null;
			patternMatches = false;
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case 2: // 第二次绘制图像锁定
			patternView.disableInput();
			// On to step 3, which clears the grid for the repeat.
			step = 3;
			updateStep();
			break;
		case 3: // 清除图像锁定，重新绘制
			patternView.clearPattern();
			patternView.enableInput();
			break;
		case 4: // 校验两次绘制的结果
			// On a mismatch savedPattern is kept, so the next drawing is compared with the first
			// one again rather than starting over.
			if (patternMatches) {
				patternView.disableInput();
				PreferenceUtil.putSecureString(AppConfig.gesturePwdKey,
						LockPatternView.patternToString(savedPattern));
				finish();
			} else {
				patternView.setDisplayMode(DisplayMode.Wrong);
				patternView.enableInput();
				Toast.makeText(this,
						R.string.lockpattern_need_to_unlock_wrong,
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_lock_setup;
	}

	/**
	 * A pattern under four cells only shows an error and leaves step and savedPattern unchanged,
	 * so the user redraws the same attempt. For example, 3 cells is rejected and 4 is accepted.
	 */
	@Override
	public final void onPatternDetected(List<PatternCell> pattern) {
		// 用户完成绘制图像锁定
		if (pattern.size() < 4) {
			// 请重新输入手势密码
			Toast.makeText(LockResetActivity.this,
							R.string.lockpattern_recording_incorrect_too_short,
							Toast.LENGTH_LONG).show();
			// 图像锁定视图更改为错误模式
			patternView.setDisplayMode(DisplayMode.Wrong);
		} else {
			if (savedPattern == null) {
				// 保存当前手势
				savedPattern = new ArrayList<PatternCell>(pattern);
				step = 2;
				updateStep();
			} else {
				// 在对象上进行同样的比较
				if (savedPattern.equals(pattern)) {
					// 第二次绘制图像匹配
					this.patternMatches = true;
				} else {
					// 第二次绘制图像不匹配，提示出错
					this.patternMatches = false;
				}
				step = 4;
				updateStep();
			}
		}
	}

	@Override
	public final void initViews() {
		patternView = (LockPatternView) findViewById(R.id.lock_pattern);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout); // 返回按钮
	}

	@Override
	public final void initData() {
		// getExtras must not be null here, so this screen has to be started with the
		// isFirstSetGesPwd extra, as LockActivity does.
		isFirstSet = getIntent().getExtras().getInt("isFirstSetGesPwd");
		// 当前步骤
		step = 1;
		updateStep();
	}

	@Override
	public final void initListeners() {
		leftLayout.setOnClickListener(this);
		patternView.setOnPatternListener(this);  // 监听用户在视图上绘制图像锁定
	}
	
	/**
	 * 返回按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
	
	/**
	 * 屏蔽所有按键
	 * @param keyCode
	 * @param event
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key consumes it, so Back does not leave this screen.
		return true;
	}
}
