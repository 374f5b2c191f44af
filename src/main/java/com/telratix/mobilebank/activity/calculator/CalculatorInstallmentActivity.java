/*
 * Calculates a monthly-installment savings plan: the user keys a monthly amount into
 * saveAmountEdit on an on-screen keypad and picks a 1, 3 or 5 year term, and updateResult writes
 * the total deposited and the amount due at maturity. initViews looks up the widgets. initData
 * fills in defaults and attaches the watchers and click listeners, each built around this
 * activity. initListeners attaches the shared touch, keypad and close listeners. The term field is
 * shared state: updateTermSelection reads it to highlight one term and preset the rate field, and
 * updateResult reads it to size the plan. inputDigit and deleteDigit edit whichever field
 * setInputField last chose.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.brinevik.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalculatorInstallmentActivity extends BaseActivity {

	private ImageButton deleteButton;

	DatePickerDialog datePicker;
	Button[] keyButtons;
	EditText inputField;
	TextView dateText;

	/**
	 * Term in years; updateTermSelection recognises only 1, 3 and 5, and updateResult multiplies
	 * it by 12 to get months.
	 */
	int term = 1;

	EditText yearRateEdit = null;
	EditText saveAmountEdit = null;
	private TextView titleText = null;
	private RelativeLayout leftLayout = null;
	
	private TextView year3Text = null, year5Text = null;
	
	private TextView year1Text = null;

	// 格式化
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Date today = new Date();
	/**
	 * Formatted once, when the activity is constructed, in the device's default time zone;
	 * initData uses it to seed the date label.
	 */
	String todayText = dateFormat.format(today);

	/**
	 * Each id is paired with the Button at the same index in keyButtons, and the dot key is
	 * included so inputDigit can receive ".".
	 */
	int[] keyIds = { R.id.key_00, R.id.key_01, R.id.key_02, R.id.key_03,
			R.id.key_04, R.id.key_05, R.id.key_06, R.id.key_07, R.id.key_08,
			R.id.key_09, R.id.key_dot };

	/**
	 * 计算存入总额和到期本息
	 */
	static void updateResult(CalculatorInstallmentActivity activity) {
		// The total deposited is the monthly amount times the months. Interest is rate% / 12
		// applied to monthly × (1 + 2 + … + months), the sum of the month-end balances. Example:
		// 100 a month for 1 year at rate 2.82 gives a total of 1200 and rateBase = 12 × 6.5 × 100
		// = 7800. Interest is 2.82 × 7800 / 100 / 12 = 18.33, so the amount due is 1218.33.
		try {
			String amountText = CommonUtil.getMoneyByEditText(activity.saveAmountEdit);
			String totalText = String.valueOf(Double.parseDouble(amountText) * activity.term * 12.0);
			String totalRounded = CommonUtil.RoundOf(totalText, 2);
			String yearRateText = activity.yearRateEdit.getText().toString();
			String monthlyText = CommonUtil.getMoneyByEditText(activity.saveAmountEdit);
			int months = activity.term * 12;
			Double monthly = Double.valueOf(monthlyText);
			Double yearRate = Double.valueOf(yearRateText);
			double principal = monthly * months;
			// 按月累计的本金积数
			double rateBase = months * ((months + 1) / 2.0) * monthly;
			String fullText = String.valueOf(yearRate.doubleValue() * rateBase / 100.0 / 12.0 + principal);
			String fullRounded = CommonUtil.RoundOf(fullText, 2);
			String totalAmount = CommonUtil.moneyCommaEdit(totalRounded);
			String fullAmount = CommonUtil.moneyCommaEdit(fullRounded);
			activity.setViewText(R.id.txtTotalAmt, totalAmount);
			activity.setViewText(R.id.txtFullAmt, fullAmount);
		} catch (Exception e) {
			activity.setViewText(R.id.txtTotalAmt, "0.00");
			activity.setViewText(R.id.txtFullAmt, "0.00");
		}
	}

	/**
	 * Resets all three term labels to the unselected look, then marks the one matching term and
	 * writes its preset rate into txtYearRate. A term other than 1, 3 or 5 leaves none selected
	 * and the rate unchanged. It needs initViews to have run, since it dereferences the label
	 * fields.
	 */
	final void updateTermSelection() {

		this.year1Text.setBackgroundResource(R.drawable.calculator_unselect);
		this.year3Text.setBackgroundResource(R.drawable.calculator_unselect);
		this.year5Text.setBackgroundResource(R.drawable.calculator_unselect);
		this.year1Text.setTextColor(getResources().getColor(R.color.white));
		this.year3Text.setTextColor(getResources().getColor(R.color.white));
		this.year5Text.setTextColor(getResources().getColor(R.color.white));
		if (this.term == 1) {
			this.year1Text.setBackgroundResource(R.drawable.calculator_select);
			this.year1Text.setTextColor(getResources().getColor(R.color.white));
			setViewText(R.id.txtYearRate,"2.820");
		} else if (this.term == 3) {
			this.year3Text.setBackgroundResource(R.drawable.calculator_select);
			this.year3Text.setTextColor(getResources().getColor(R.color.white));
			setViewText(R.id.txtYearRate,"2.805");
		} else if (this.term == 5) {
			this.year5Text.setBackgroundResource(R.drawable.calculator_select);
			this.year5Text.setTextColor(getResources().getColor(R.color.white));
			setViewText(R.id.txtYearRate,"3.025");
		}

	}

	/**
	 * 设置当前输入框
	 */
	public void setInputField(EditText editText) {
		inputField = editText;
	}

	@Override
	public int getLayoutId() {
		return R.layout.calculator_installment;
	}

	/**
	 * Uses an empty string when CommonUtil.isStringEmpty reports the value empty. An id that finds
	 * no view, or finds a view that is not a TextView, is ignored, because instanceof is false for
	 * null.
	 */
	private void setViewText(Integer id,String value)
	{
		if(CommonUtil.isStringEmpty(value))
			value="";
		View v = findViewById(id);
		if(v instanceof EditText)
		{
			((EditText)v).setText(value);
		}else if(v instanceof TextView)
		{
			((TextView)v).setText(value);
		}
	}
	@Override
	public void initViews() {
		this.year1Text = (TextView) findViewById(R.id.txtYear_1);
		this.year3Text = (TextView) findViewById(R.id.txtYear_3);
		this.year5Text = (TextView) findViewById(R.id.txtYear_5);
		deleteButton = (ImageButton) findViewById(R.id.key_delete);
		yearRateEdit = (EditText) findViewById(R.id.txtYearRate);
		saveAmountEdit = (EditText) findViewById(R.id.txtSaveAmt);
		dateText = (TextView) findViewById(R.id.txtDate);
		this.titleText = (TextView) findViewById(R.id.middleHeadTv);
		this.leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
	}

	@Override
	public void initData() {
		// Runs before the rate watcher is attached below, so writing the preset rate here does not
		// fire that watcher.
		updateTermSelection();
		this.titleText.setText("零存整取");
		// Cleared before its focus listener and watcher are attached, so this reset triggers
		// neither.
		saveAmountEdit.setText("");
		keyButtons = new Button[keyIds.length];
		for (int i = 0; i < keyIds.length; i++) {
			// clickListener is a field initialised at construction, so it is already non-null when
			// the keys are wired here.
			keyButtons[i] = (Button) findViewById(keyIds[i]);
			keyButtons[i].setOnClickListener(clickListener);
		}
		yearRateEdit.addTextChangedListener(new InstallmentRateFormatWatcher(
				this));

		saveAmountEdit.setOnFocusChangeListener(new InstallmentAmountFocusListener(this));

		saveAmountEdit.addTextChangedListener(new InstallmentAmountWatcher(this));

		dateText.setText(todayText);
		findViewById(R.id.linearDate).setOnClickListener(new InstallmentDateClickListener(this));
		this.year1Text.setOnClickListener(new InstallmentOneYearClickListener(this));
		this.year3Text.setOnClickListener(new InstallmentThreeYearsClickListener(this));
		this.year5Text.setOnClickListener(new InstallmentFiveYearsClickListener(this));

	}
	@Override
	public void initListeners() {
		// saveAmountEdit keeps InstallmentAmountFocusListener (set in initData): it also makes the
		// field the keypad's target, and shows the 5元起存 minimum.
		yearRateEdit.setOnTouchListener(touchListener);
		saveAmountEdit.setOnTouchListener(touchListener);
		deleteButton.setOnClickListener(clickListener);
		this.leftLayout.setOnClickListener(new InstallmentCloseListener(this));
	}

	// 监听
	public View.OnTouchListener touchListener = new InstallmentEditTouchListener(this);

	// 监听焦点事件
	public View.OnFocusChangeListener focusListener = new InstallmentFocusListener(this);

	private View.OnClickListener clickListener = new InstallmentKeypadListener(this);

	/**
	 * 输入
	 * 
	 * @param digit
	 */
	public void inputDigit(String digit) {
		// Needs setInputField to have been called first. Text is inserted at the cursor. A dot
		// goes in only when the field has none yet, so the keypad never adds a second decimal
		// point.
		Editable editable = inputField.getText();
		if (digit.equals(".")) {
			if (!editable.toString().contains(digit)) {
				int start = inputField.getSelectionStart();
				editable.insert(start, digit);
			}
		} else {
			int start = inputField.getSelectionStart();
			editable.insert(start, digit);
		}

	}

	/**
	 * 删除
	 */
	public void deleteDigit() {
		// Removes the single character before the cursor; it does nothing when the field is empty
		// or the cursor is at the start.
		Editable editable = inputField.getText();
		int start = inputField.getSelectionStart();
		if (!TextUtils.isEmpty(editable) && start > 0) {
			editable.delete(start - 1, start);
		}
	}

}
