/*
 * Computes principal plus interest for a notice deposit from an amount in moneyEdit, an annual
 * rate in aprEdit, a one-day or seven-day notice term, and store and extract date labels.
 * calculateDays turns the two labels into whole days, calculateTotal applies simple interest on a
 * 360-day year, and updateResult formats the sum into moneySum. term is shared state:
 * updateTermSelection reads it to highlight one option and preset the rate. initViews finds the
 * widgets, initData sets defaults and attaches the watchers and click listeners, and initListeners
 * wires the keypad and the focus, touch and close listeners. inputDigit and deleteDigit edit the
 * field chosen by setInputField.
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

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CalculatorNoticeDepositActivity extends BaseActivity {
	DatePickerDialog datePicker;

	private TextView oneDayText = null;

	private TextView weekText = null;
	private ImageButton deleteButton;

	Button[] keyButtons;
	TextView storeDateText;
	TextView extractDateText;
	EditText moneyEdit;
	EditText aprEdit;
	EditText inputField;
	/**
	 * Term in days; updateTermSelection recognises only 1 and 7.
	 */
	int term = 1; // 默认一天起存

	// 格式化
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Date today = new Date();
	String todayText = dateFormat.format(today);
	private TextView titleText = null;
	private RelativeLayout leftLayout = null;

	int[] keyIds = { R.id.key_00, R.id.key_01, R.id.key_02, R.id.key_03,
			R.id.key_04, R.id.key_05, R.id.key_06, R.id.key_07, R.id.key_08,
			R.id.key_09, R.id.key_dot };
	/**
	 * 天数
	 */
	long dayCount = 0;

	private void setViewText(Integer id, String value) {
		// Empty values become "", and an id that finds no view, or finds a non-TextView, is
		// ignored.
		if (CommonUtil.isStringEmpty(value))
			value = "";
		View v = findViewById(id);
		if (v instanceof EditText) {
			((EditText) v).setText(value);
		} else if (v instanceof TextView) {
			((TextView) v).setText(value);
		}
	}

	/**
	 * 显示本息合计
	 */
	static void updateResult(CalculatorNoticeDepositActivity activity) {
		double sum = activity.calculateTotal();
		// DecimalFormat("0.00") rounds to two places before commas are added; a total of
		// 10000.2667 becomes "10000.27".
		String sumText = CommonUtil.moneyCommaEdit(new DecimalFormat("0.00").format(sum));
		activity.setViewText(R.id.moneySum, sumText);
	}

	/**
	 * 计算本息合计
	 */
	final double calculateTotal() {
		// Returns the bare amount when calculateDays gives zero days, without parsing the rate, so
		// an empty rate still shows the amount. Otherwise it adds amount × rate% × days / 360. A
		// NumberFormatException leaves total at 0. Example: 10000 at 0.96 for 1 day adds 10000 ×
		// 0.0096 / 360 ≈ 0.27, so the total is about 10000.27.
		double total = 0;
		String amountText = CommonUtil.getMoneyByEditText(moneyEdit);
		String yearRateText = aprEdit.getText().toString();
		// 天数
		long dayCount = calculateDays();

		try {
			if (dayCount == 0) {
				total = Double.parseDouble(amountText);
			} else {
				total = Double.parseDouble(amountText)
						* (Double.parseDouble(yearRateText) / 100) * dayCount
						/ 360 + Double.parseDouble(amountText);

			}
		} catch (NumberFormatException e) {
		}
		return total;
	}

	@Override
	public int getLayoutId() {
		return R.layout.calculator_notice_deposit;
	}

	/**
	 * 设置当前输入框
	 */
	public void setInputField(EditText editText) {
		inputField = editText;
	}

	@Override
	public void initViews() {
		oneDayText = (TextView) findViewById(R.id.txtOneday);
		weekText = (TextView) findViewById(R.id.txtWeek);
		storeDateText = (TextView) findViewById(R.id.storeDate);
		extractDateText = (TextView) findViewById(R.id.extractDate);
		aprEdit = (EditText) findViewById(R.id.apr);
		moneyEdit = (EditText) findViewById(R.id.money); // 本金
		this.titleText = (TextView) findViewById(R.id.middleHeadTv);
		this.leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
	}

	@Override
	public void initData() {
		this.titleText.setText("通知存款");
		// Runs before the rate watcher is attached below, so writing the preset rate does not fire
		// it.
		updateTermSelection();
		oneDayText.setOnClickListener(new NoticeDepositOneDayListener(this));
		weekText.setOnClickListener(new NoticeDepositOneWeekListener(this));

		storeDateText.setText(todayText + "");
		// The extract date defaults to 24 hours after today, so a fresh screen normally gives one
		// day.
		Date tomorrow = new Date(today.getTime() + 1000 * 60 * 60 * 24);
		extractDateText.setText(dateFormat.format(tomorrow) + "");

		moneyEdit.setText(""); // 存款金额
		storeDateText.setOnClickListener(new NoticeDepositStoreDateClickListener(this));
		extractDateText.setOnClickListener(new NoticeDepositExtractDateClickListener(this));
		// The date watchers are attached only after both default dates are written, so those
		// defaults fire neither watcher.
		storeDateText.addTextChangedListener(new NoticeDepositStoreDateWatcher(this));
		extractDateText.addTextChangedListener(new NoticeDepositExtractDateWatcher(this));

		aprEdit.addTextChangedListener(new NoticeDepositRateWatcher(this));
		moneyEdit.addTextChangedListener(new NoticeDepositAmountWatcher(this));

	}

		@Override
		public void initListeners() {
			// The keypad and delete button share clickListener, a field initialised at
			// construction, so it is non-null here.
			keyButtons = new Button[keyIds.length];
			for (int i = 0; i < keyIds.length; i++) {
				keyButtons[i] = (Button) findViewById(keyIds[i]);
				keyButtons[i].setOnClickListener(clickListener);
			}
			deleteButton = (ImageButton) findViewById(R.id.key_delete);
			deleteButton.setOnClickListener(clickListener);
			this.leftLayout.setOnClickListener(new NoticeDepositCloseListener(this));

		// Both input fields get the same focus and touch listeners.
		moneyEdit.setOnFocusChangeListener(focusListener);
		moneyEdit.setOnTouchListener(touchListener);
		aprEdit.setOnFocusChangeListener(focusListener);
		aprEdit.setOnTouchListener(touchListener);
	}
	// 监听
	public View.OnTouchListener touchListener = new NoticeDepositEditTouchListener(this);

	// 监听焦点事件
	public View.OnFocusChangeListener focusListener = new NoticeDepositFocusListener(this);

	private View.OnClickListener clickListener = new NoticeDepositKeypadListener(this);

	/**
	 * 输入
	 * 
	 * @param digit
	 */
	public void inputDigit(String digit) {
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
	 * Resets both term labels, then marks the one matching term and writes its preset rate into
	 * aprEdit. Any other term leaves neither marked and the rate unchanged. It needs initViews to
	 * have run first.
	 */
	protected final void updateTermSelection() {
		oneDayText.setTextColor(getResources().getColor(R.color.white));
		weekText.setTextColor(getResources().getColor(R.color.white));
		oneDayText.setBackgroundResource(R.drawable.calculator_unselect);
		weekText.setBackgroundResource(R.drawable.calculator_unselect);

		if (this.term == 1) {
			oneDayText.setBackgroundResource(R.drawable.calculator_select);
			oneDayText.setTextColor(getResources().getColor(R.color.white));
			setViewText(R.id.apr, "0.960");
		} else if (this.term == 7) {
			weekText.setBackgroundResource(R.drawable.calculator_select);
			weekText.setTextColor(getResources().getColor(R.color.white));
			setViewText(R.id.apr, "1.620");
		}

	}

	
	/**
	 * 计算天数
	 */
	public long calculateDays() {
		String storeText = storeDateText.getText().toString(); // 第一个日期
		String extractText = extractDateText.getText().toString(); // 第二个日期
		long dayCount = 0;

		java.util.Date storeDate = null;
		java.util.Date extractDate = null;
		// A separate formatter fixed to UTC, so each parsed date is a UTC midnight and the
		// difference between two dates is an exact multiple of a day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			storeDate = format.parse(storeText);
			extractDate = format.parse(extractText);
			// A store date after the extract date gives a positive quotient, so the count is 0;
			// for example, three days after gives 3 > 0. A label that fails to parse also leaves
			// the count at 0.
			if ((storeDate.getTime() - extractDate.getTime()) / (24 * 3600 * 1000) > 0) {
				dayCount = 0;
			} else {
				// Whole days, truncated. Both dates parse to midnight UTC, where no summer time
				// shortens a day.
				dayCount = (extractDate.getTime() - storeDate.getTime())
						/ (24 * 3600 * 1000);
			}
		} catch (ParseException e) {
		}
		return dayCount;
	}

	/**
	 * 删除
	 */
	public void deleteDigit() {
		// Removes the character before the cursor; it does nothing when the field is empty or the
		// cursor is at the start.
		Editable editable = inputField.getText();
		int start = inputField.getSelectionStart();
		if (!TextUtils.isEmpty(editable) && start > 0) {
			editable.delete(start - 1, start);
		}
	}

}
