/*
 * Screen that records a new gesture pattern by having the user draw it twice and saving it only
 * when both drawings match. onPatternDetected rejects patterns under four cells, keeps the first
 * drawing, compares the second, and sets step before calling advanceState, which updates the view
 * and indicator for that step. Steps run 1 (clear and accept input), then 2 falling into 3 (show
 * the first pattern on the indicator and ask for it again), then 4 (save or reject). A mismatch
 * posts WrongPatternRunnable, which sets step back to 1 so the user starts over.
 */
package com.telratix.mobilebank.activity.gesture;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public class LockSetupActivity extends BaseActivity implements View.OnClickListener, OnPatternListener{

	/**
	 * Set by onPatternDetected from comparing the second drawing with firstPattern, and read only
	 * in step 4.
	 */
	private boolean patternMatched = false;

	/**
	 * Copy of the first accepted drawing; while it is null, the next accepted drawing counts as
	 * the first.
	 */
	private List<PatternCell> firstPattern;
	
	private Toast toast;

	/**
	 * Only mode 0, set in initData, has a save branch in step 4.
	 */
	private int setupMode = -1;

	TextView hintText =null;

	private RelativeLayout leftContainer =null;
	private TextView middleHeadText =null;
	private ImageView iconView =null;
	LockPatternView patternView ;
	private LockIndicator indicator;
	Handler resetHandler= new Handler();
	/**
	 * Current setup step, written before each advanceState call and by WrongPatternRunnable.
	 */
	int step;

	final void advanceState() {


		switch (step) {	 
		// Step 1 forgets any first drawing, so the next accepted pattern starts a new attempt.
		case 1:
			//第一次输入手势
			firstPattern = null;
			patternMatched = false;
			patternView.clearPattern();
			patternView.enableInput();

			break;
		case 2:
			patternView.disableInput();
			// Step 2 has no break and falls through into step 3; step is set to 3 along the way.
			step = 3;
		case 3:
			StringBuffer sb=new StringBuffer();
			hintText.setText(R.string.lockpattern_need_to_input_same_pwd);
			//生成指示器图形
			int rowStart;
			for (int i=0;i<firstPattern.size();i++){
				PatternCell cell= firstPattern.get(i);
				// Each cell becomes the digit 3*row+column+1, so row 1, column 2 gives 6, and
				// these digits are appended in drawing order.
				rowStart=3*cell.getRow();
				sb.append(rowStart+cell.getColumn()+1);// indicator only 1-9,
			}
			indicator.setPattern(sb.toString()) ;
			patternView.clearPattern();
			patternView.enableInput();

			break;
		case 4:
			if (this.patternMatched) {
				patternView.disableInput();
				// The first drawing is stored as the gesture password, converted by
				// LockPatternView.patternToString and saved under AppConfig.gesturePwdKey.
				PreferenceUtil.putSecureString(AppConfig.gesturePwdKey,
						LockPatternView.patternToString(firstPattern));

				switch (setupMode) {
				// Mode 0 marks the lock as on, sets FIRSTFLAG to "2", clears
				// AppConfig.lockSetupShown and closes the screen.
				case 0: 
					//FLAG:标示0||1||2    0:没开也没设置手势锁；1：已开手势锁；2：已设好手势锁，但未打开
					PreferenceUtil.putSecureString("FLAG", "1");
					PreferenceUtil.putSecureString("FIRSTFLAG", "2");
					Toast.makeText(this,R.string.lockscreen_access_pattern_detected, Toast.LENGTH_SHORT).show();
					AppConfig.lockSetupShown =false;
					finish();
					break;
				}
			}  
			else {

				// On a mismatch the wrong display stays for 800 ms before WrongPatternRunnable
				// restarts at step 1, and the indicator is emptied right away.
				patternView.setDisplayMode(DisplayMode.Wrong);
				patternView.enableInput();
				resetHandler.postDelayed(new WrongPatternRunnable(this),
						800);
				indicator.setPattern("");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		// Patterns of fewer than four cells get a custom toast and are cleared after 800 ms,
		// leaving firstPattern and step unchanged.
		if (pattern.size()<4){
			View view = LayoutInflater.from(activity).inflate(
					R.layout.toast,
					null);
			
			TextView text=(TextView)view.findViewById(R.id.tvToast);
			text.setText(R.string.lockpattern_recording_incorrect_too_short);
			
			toast.setView(view);
			toast.setDuration(1000);
			toast.show();
			patternView.setDisplayMode(DisplayMode.Wrong);
			resetHandler.postDelayed(new ClearPatternRunnable(this),
					800);
		}else{
			toast.cancel();
			if(firstPattern== null){
				// The drawing is copied into a new list instead of keeping the passed reference.
				firstPattern= new ArrayList<PatternCell>(pattern);
				step =2;
				advanceState();
			}
			else {	//..第2次
				// List equality compares cells in order, so the same cells drawn in a different
				// order do not match.
				if (firstPattern.equals(pattern)) {
					patternMatched = true;
				} else {
					patternMatched = false;
				}
				step =4;
				advanceState();
			}
		}
	}



	@Override
	public final int getLayoutId() {
		return R.layout.activity_lock_setup;
	}

	@Override
	public final void initViews() {
		patternView = (LockPatternView) findViewById(R.id.lock_pattern);
		leftContainer =(RelativeLayout)findViewById(R.id.leftLayout);
		hintText= (TextView)findViewById(R.id.gesturepwd_unlock_text);
		middleHeadText= (TextView)findViewById(R.id.middleHeadTv);
		indicator= (LockIndicator)findViewById(R.id.lock_indicator);
		iconView=(ImageView)findViewById(R.id.ivIcon);
		
	}

	@Override
	public final void initData() {
		toast=new Toast(this);
		// Step 1 runs here and uses patternView, so initViews must already have run before
		// initData.
		setupMode =0;
		step =1;
		advanceState();
		AppConfig.lockSetupShown =true;
	}
	@Override
	public final void initListeners() {
		patternView.setOnPatternListener(this);
		leftContainer.setOnClickListener(this);
		iconView.setVisibility(View.GONE);
		indicator.setVisibility(View.VISIBLE);	
	}

	@Override
	public void onClick(View view) {
		// leftContainer is the only view registered for clicks, and it closes the screen without
		// saving.
		finish();
	}

}
