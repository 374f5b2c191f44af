/*
 * Works out a single early repayment on a loan from its amount, term, rate, repayment method,
 * first repayment month and planned prepayment month. calculateRepayment builds a month-by-month
 * schedule and then fills four result fields: amount paid so far, interest paid, interest saved,
 * and the sum due in the prepayment month. Typing goes through an on-screen keypad that edits
 * currentEditText, which the shared touch and focus listeners keep pointed at the field in use.
 * initData registers the watchers, tabs and spinner that change totalMonths, passedMonths,
 * monthlyRate, tabMode and repayType. initViews must run before initData and initListeners, since
 * both use the views it looks up.
 */
package com.telratix.mobilebank.activity.calculator;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.entitiy.calculator.CalculatorVo;
import com.brinevik.utils.CommonUtil;
import com.brinevik.utils.ToastTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalculatorRepaymentActivity extends BaseActivity {
	/**
	 * Whole-number loan amount, read again from moneyEdit at the start of each calculateRepayment.
	 */
	private int loanAmount = 0;
	/**
	 * Rate for one period as a fraction, used directly as r in the formulas. While it is 0,
	 * calculateRepayment shows only zeros.
	 */
	double monthlyRate = 0;

	/**
	 * 按揭总的期数
	 */
	int totalMonths = 0;

	/**
	 * 已经还款期数
	 */
	int passedMonths = 0;

	// 默认保留小数点后的位数
	int decimalPlaces = 0;
	private TextView titleText = null;
	// 利率选择
	private Spinner rateSpinner = null;

	// 商业贷款或者公积金贷款
	int tabMode = 1;
	private int defaultTab = 1;

	// 还款方式：1--等额本息 2--等额本金
	int repayType = 1;

	/**
	 * Shows totalMonths. initData reads its starting text from the layout as the default number of
	 * periods.
	 */
	TextView payTimesView; // 还款期数

	/**
	 * Month text is always "yyyy-MM". getPrepayPeriods and initData split on "-" and parse both
	 * parts, so any other text in the date views throws.
	 */
	SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
	Date today = new Date();
	String currentMonth = monthFormat.format(today);
	TextView firstDateView;
	TextView payDateView; // 该日期为的计划提前还款的日期

	private RelativeLayout leftLayout = null;

	private TextView businessTab;
	private TextView publicTab;

	private TextView debxTab;
	private TextView debjTab;

	/**
	 * Replaced with a new adapter on each tab switch, so the spinner's list matches the selected
	 * tab.
	 */
	private ArrayAdapter rateAdapter;

	// 贷款年限
	EditText yearsEdit;
	// 贷款月
	EditText monthsEdit;
	EditText rateEdit;
	// 已还款利息
	private EditText payInterestEdit;
	// 应节约利息
	private EditText saveInterestEdit;
	// 已还款金额
	private EditText payMoneyEdit;
	// 提前还款后本月应还款额
	private EditText thisMonthPayEdit;
	// 贷款总数，当前真正使用的数值
	EditText moneyEdit;

	/**
	 * Eleven keys in a fixed order. initListeners fills keyButtons[i] from keyIds[i], so the two
	 * arrays share an index.
	 */
	int[] keyIds = {

			R.id.key_00, R.id.key_01, R.id.key_02, R.id.key_03, R.id.key_04,
			R.id.key_05, R.id.key_06, R.id.key_07, R.id.key_08, R.id.key_09,
			R.id.key_dot,

	};

	/**
	 * Has 18 entries, the same count as each of the five businessRates tables. Entry 0 is the
	 * manual-input choice, and it pairs with 0.00 in those arrays.
	 */
	private String[] businessRateNames = { "手动输入", "08年11月27日利率下限",
			"08年11月27日利率上限", "08年11月27日基准利率",
			"08年11月27日第二套房",
			"08年12月23日利率下限（7折）",
			"08年12月23日利率下限（8折）",
			"08年12月23日利率下限（85折）",
			"08年12月23日利率上限（1.1倍）",
			"08年12月23日基准利率",
			"08年12月23日第二套房（1.1倍）", "10年10月20日基准利率",
			"10年12月26日基准利率", "11年02月09日基准利率",
			"11年04月06日基准利率", "11年07月07日基准利率", "11年06月08日基准利率",
			"12年07月06日基准利率"};

	/**
	 * Has 10 entries, the same count as publicRatesOver5Years and publicRatesUpTo5Years.
	 */
	private String[] publicRateNames = { "手动输入", "08年11月27日后",
			"08年12月23日后", "10年10月20日后", "10年12月26日后",
			"11年02月09日后", "11年04月06日后", "11年07月07日后",
			"11年06月08日后", "12年07月06日后", };

	// 利率情况

	double[] businessRatesOver5Years = {
			0.00,

			4.28, 6.73, 6.12, 6.73,
			4.16,
			4.75,
			5.05,
			6.53,
			5.94, 6.53,
			6.14, 6.40, 6.60, 6.80, 7.05, 6.80, 6.55 };

	/**
	 * Every businessRates table is indexed like businessRateNames. Entry i is the rate for the
	 * name at i, one table per loan term.
	 */
	double[] businessRates3To5Years = {
			0.00,

			4.16, 6.53, 5.94, 6.53,
			4.03,
			4.61,
			4.90,
			6.34,
			5.76, 6.34,
			5.96, 6.14, 6.45, 6.65, 6.90, 6.65, 6.40 };
	double[] businessRates1To3Years = {
			0.00,

			3.97, 6.24, 5.67, 6.24,
			3.78,
			4.32,
			4.59,
			5.94,
			5.40, 5.94,
			5.60, 5.58, 6.10, 6.40, 6.65, 6.40, 6.15 };
	double[] businessRates6To12Months = {
			0.00,

			3.91, 6.14, 5.58, 6.14,
			3.72,
			4.25,
			4.51,
			5.84,
			5.31, 5.84,
			5.56, 5.81, 6.06, 6.31, 6.56, 6.31, 6.00 };
	double[] businessRatesUpTo6Months = {
			0.00,

			3.53, 5.54, 5.04, 5.54,
			3.40,
			3.89,
			4.13,
			5.35,
			4.86, 5.35,
			5.10, 5.35, 5.60, 5.85, 6.10, 5.85, 5.60 };
	// 公积金贷款

	double[] publicRatesOver5Years = { 0.00, 4.05, 3.87, 4.05, 4.30, 4.50, 4.70, 4.90,
			4.70, 4.50 };
	/**
	 * Indexed like publicRateNames, with one table for terms over five years and one for five
	 * years or less.
	 */
	double[] publicRatesUpTo5Years = { 0.00, 3.51, 3.33, 3.50, 3.75, 4.00, 4.20, 4.45,
			4.20, 4.00 };

	/**
	 * The field that keypad input goes to. appendInput and deleteInput dereference it, so a field
	 * must be chosen before a key is pressed.
	 */
	EditText currentEditText;

	/**
	 * Starts at the current time. initData moves it one month ahead, and showDatePicker opens at
	 * its date.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * Scratch values that calculateRepayment reuses across its loops. After a run they hold the
	 * values from the last iteration.
	 */
	double remainingPrincipal = 0.0;
	double totalRepayment = 0.0;
	double totalInterest = 0.0;
	double monthlyPayment = 0.0;
	double periodInterest = 0.0;

	int years = 0;
	int months = 0;

	DatePickerDialog datePickerDialog;

	/**
	 * 还款期数详细
	 */
	private CalculatorVo schedule[];

	/**
	 * Results of calculateRepayment, shown rounded in the four output fields.
	 */
	double totalPayment;
	double payInterest;
	double saveInterest;
	double thisMonthPay;

	/**
	 * Shared by all four input fields, so the keypad target follows whichever field was touched or
	 * focused last.
	 */
	public View.OnTouchListener touchListener = new RepaymentTouchListener(this);

	public View.OnFocusChangeListener focusListener = new RepaymentFieldFocusListener(this);

	public final void setCurrentEditText(EditText currentEditText) {
		this.currentEditText = currentEditText;
	}

	/**
	 * Opens a month picker and hides the day column. This needs the spinner-mode DatePicker that
	 * the activity's theme (CalculatorTheme) gives its date dialogs.
	 */
	public final void showDatePicker(TextView view) {
		// Opens at the calendar's date rather than the month shown in the view; the listener
		// receives the view to update.
		datePickerDialog = new RepaymentDatePickerDialog(this, this,
				new RepaymentDatePickerListener(this, view),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		datePickerDialog.setCanceledOnTouchOutside(false);
		datePickerDialog.setTitle("");
		datePickerDialog.show();
		// Keeps the system keyboard hidden while the dialog is open.
		datePickerDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Searches the dialog's view tree for its picker. If none is found, the day column stays
		// visible.
		DatePicker datePicker = findDatePicker((ViewGroup) datePickerDialog
				.getWindow().getDecorView());
		if (datePicker != null) {
			// 隐藏日的显示
			// The day spinner by its id: the spinners' order follows the locale's date order.
			datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Depth-first search in child order that returns the first DatePicker found. It returns null
	 * for a null group or when the tree has none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {

					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * 根据贷款年限和月数计算总期数
	 */
	static void updateTotalMonths(CalculatorRepaymentActivity activity) {
		// An empty field counts as 0, so years 20 and months 6 give 20×12+6 = 246 periods. Text
		// that parseInt can't read, such as a value beyond int range, throws.
		if (activity.yearsEdit.getText() != null
				&& !activity.yearsEdit.getText().toString().equals("")) {
			activity.years = Integer.parseInt(activity.yearsEdit.getText().toString());
		} else {
			activity.years = 0;
		}
		if (activity.monthsEdit.getText() != null
				&& !activity.monthsEdit.getText().toString().equals("")) {
			activity.months = Integer.parseInt(activity.monthsEdit.getText().toString());
		} else {
			activity.months = 0;
		}
		activity.totalMonths = activity.years * 12 + activity.months;
		activity.payTimesView.setText("" + activity.totalMonths);
	}

	/**
	 * 初始化控件
	 */

	@Override
	public final void initViews() {

		// Every later method uses these lookups, so this must run first.
		firstDateView = (TextView) findViewById(R.id.firstDate);
		payDateView = (TextView) findViewById(R.id.payDate);
		moneyEdit = (EditText) findViewById(R.id.money);
		payTimesView = (TextView) findViewById(R.id.tvPayTimes);
		titleText = (TextView) findViewById(R.id.middleHeadTv);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
		yearsEdit = (EditText) findViewById(R.id.years);
		monthsEdit = (EditText) findViewById(R.id.months);
		businessTab = (TextView) findViewById(R.id.tvBusiness);
		publicTab = (TextView) findViewById(R.id.tvPublic);
		rateSpinner = (Spinner) findViewById(R.id.spinnerRate);
		debxTab = (TextView) findViewById(R.id.tvDebx);
		debjTab = (TextView) findViewById(R.id.tvDebj);
		rateEdit = (EditText) findViewById(R.id.edtRate);

		payInterestEdit = (EditText) findViewById(R.id.edtPayInterest);
		saveInterestEdit = (EditText) findViewById(R.id.edtSaveInterest);
		payMoneyEdit = (EditText) findViewById(R.id.edtPayMoney);
		thisMonthPayEdit = (EditText) findViewById(R.id.edtThisMonthPay);

	}

	/**
	 * 初始化数据
	 */
	@Override
	public final void initData() {
		// Sets the default prepayment month to the month after today.
		calendar.setTime(today);
		calendar.add(Calendar.MONTH, +1);
		titleText.setText("一次提前还款");
		moneyEdit.setText("");

		// 默认总期数
		totalMonths = Integer.parseInt(payTimesView.getText().toString());

		// refreshRepayTabs already runs calculateRepayment here, before the date views are filled
		// and before passedMonths is set from them.
		refreshRateTabs();
		refreshRepayTabs();

		// The date text is set before the watchers are added further down, so these setText calls
		// don't fire them.
		firstDateView.setText(currentMonth);
		payDateView.setText(monthFormat.format(calendar.getTime()));

		// Sets the starting passedMonths from the two months. With first month 11 of one year and
		// pay month 1 of the next, (1−11)+1×12 = 2. If the pay month is not later, passedMonths
		// keeps its value.
		String firstDate = firstDateView.getText().toString();
		String payDate = payDateView.getText().toString();
		String[] fDate = firstDate.split("-");
		String[] pDate = payDate.split("-");
		int fy = Integer.parseInt(fDate[0]);
		int fm = Integer.parseInt(fDate[1]);

		int py = Integer.parseInt(pDate[0]);
		int pm = Integer.parseInt(pDate[1]);

		if (fy == py && fm < pm)
			passedMonths = pm - fm;

		if (fy < py) {
			passedMonths = (pm - fm) + (py - fy) * 12;
		}

		// A view holds one click listener, so the no-op listeners set on debxTab and debjTab here
		// are replaced by the tab listeners below.
		leftLayout.setOnClickListener(new RepaymentCloseListener(this));
		debxTab.setOnClickListener(new RepaymentNoOpClickListener(this));
		debjTab.setOnClickListener(new RepaymentNoOpClickListener(this));
		firstDateView.setOnClickListener(new RepaymentFirstDateClickListener(this));

		payDateView.setOnClickListener(new RepaymentPayDateClickListener(this));
		// 利率输入框
		rateEdit.addTextChangedListener(new RepaymentRateWatcher(this));
		// 贷款金额
		moneyEdit.addTextChangedListener(new RepaymentAmountWatcher(this));
		// 贷款年限
		yearsEdit.addTextChangedListener(new RepaymentYearsWatcher(this));
		// 总月
		monthsEdit.addTextChangedListener(new RepaymentMonthsWatcher(this));
		// 第一次还款月
		firstDateView.addTextChangedListener(new RepaymentFirstDateWatcher(this));
		// 提前还款计划还款月
		payDateView.addTextChangedListener(new RepaymentPayDateWatcher(this));

		// 注册tab切换事件
		businessTab.setOnClickListener(new RepaymentBusinessTabClickListener(this));
		publicTab.setOnClickListener(new RepaymentPublicTabClickListener(this));
		// 注册还款方式切换事件
		debxTab.setOnClickListener(new RepaymentDebxTabClickListener(this));
		debjTab.setOnClickListener(new RepaymentDebjTabClickListener(this));
		// 注册利率类型选择事件
		rateSpinner.setOnItemSelectedListener(new RepaymentRateSpinnerListener(this));

	}

	/**
	 * 初始化监听器
	 */
	@Override
	public final void initListeners() {
		// Wires each key and the delete button to one shared listener. That listener is created
		// when the field is initialised, so it already exists here.
		keyButtons = new Button[keyIds.length];

		for (int i = 0; i < keyIds.length; i++) {
			keyButtons[i] = (Button) findViewById(keyIds[i]);
			keyButtons[i].setOnClickListener(keyClickListener);

		}
		deleteButton = (ImageButton) findViewById(R.id.key_delete);
		deleteButton.setOnClickListener(keyClickListener);

		// All four inputs share the same focus and touch listeners.
		rateEdit.setOnFocusChangeListener(focusListener);
		rateEdit.setOnTouchListener(touchListener);

		moneyEdit.setOnFocusChangeListener(focusListener);
		moneyEdit.setOnTouchListener(touchListener);

		yearsEdit.setOnFocusChangeListener(focusListener);
		yearsEdit.setOnTouchListener(touchListener);

		monthsEdit.setOnFocusChangeListener(focusListener);
		monthsEdit.setOnTouchListener(touchListener);
	}

	/**
	 * 获取布局Id
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.calculator_repayment;
	}

	/**
	 * 在光标处插入输入的字符
	 * 
	 * @param s
	 */
	public final void appendInput(String s) {
		// Inserts at the selection start without replacing a selected range. decimalPlaces stays 0
		// in this class, so "." is never inserted; the toast shows only when the text has no "."
		// yet.
		Editable editable = currentEditText.getText();
		if (s.equals(".") && decimalPlaces == 0) {

			if (!editable.toString().contains(s))
				showToast("请输入整数");
		} else
			editable.insert(currentEditText.getSelectionStart(), s);
	}

	/**
	 * 删除光标前的字符
	 */
	public final void deleteInput() {
		// Removes the character before the cursor. Nothing happens on empty text or with the
		// cursor at 0, and the index > 0 check also covers a selection start of -1.
		Editable editable = currentEditText.getText();
		int index = currentEditText.getSelectionStart();
		if (!TextUtils.isEmpty(editable) && index > 0) {
			editable.delete(index - 1, index);
		}
	}

	/**
	 * 计算第一次还款到预计提前还款之间的期数
	 * 
	 * @return
	 */
	public final int getPrepayPeriods() {

		// Counts months from the first repayment month to the prepayment month. First 3 and pay 8
		// in the same year give 5; first 10 and pay 2 of the next year give (2−10)+12 = 4. The
		// same month returns 0 with no toast.
		int rc = 0;
		String firstDate = firstDateView.getText().toString();
		String payDate = payDateView.getText().toString();
		String[] fDate = firstDate.split("-");
		String[] pDate = payDate.split("-");
		int fy = Integer.parseInt(fDate[0]);
		int fm = Integer.parseInt(fDate[1]);

		int py = Integer.parseInt(pDate[0]);
		int pm = Integer.parseInt(pDate[1]);

		// A prepayment month before the first repayment month is rejected with a toast, and the
		// method returns 0.
		if (fy > py || (fy == py && fm > pm)) {
			ToastTools.showShort(CalculatorRepaymentActivity.this,
					"预计提前还款时间不能小于第一次还款时间");
			return 0;
		}

		if (fy == py && fm < pm) {

			rc = pm - fm;

			// Compared with totalMonths as it stands, so updateTotalMonths must have run for the
			// check to use the current term.
			if (rc > totalMonths) {
				ToastTools.showShort(CalculatorRepaymentActivity.this,
						"还款期数不能大于总期数");
				rc = 0;
			}
		}
		if (fy < py) {

			rc = (pm - fm) + (py - fy) * 12;
			if (rc > totalMonths) {
				ToastTools.showShort(CalculatorRepaymentActivity.this,
						"还款期数不能大于总期数");
				rc = 0;
			}
		}
		return rc;
	}

	/**
	 * 刷新利率类型
	 */
	protected final void refreshRateTabs() {
		// Resets both tabs to unselected, then highlights the one for tabMode. Text stays white in
		// both states. Any tabMode other than 1 or 2 leaves both unselected and the adapter
		// unchanged.
		businessTab.setTextColor(getResources().getColor(R.color.white));
		publicTab.setTextColor(getResources().getColor(R.color.white));
		businessTab
				.setBackgroundResource(R.drawable.calculator_unselect);
		publicTab
				.setBackgroundResource(R.drawable.calculator_unselect);

		if (tabMode == 1) {
			businessTab
					.setBackgroundResource(R.drawable.calculator_select);
			businessTab
					.setTextColor(getResources().getColor(R.color.white));
			// The spinner gets a new adapter, which resets its list to this tab's names.
			rateAdapter = new ArrayAdapter<String>(this,
					R.layout.calculate_spinner_item,
					businessRateNames);
			rateSpinner.setAdapter(rateAdapter);
		} else if (tabMode == 2) {
			publicTab
					.setBackgroundResource(R.drawable.calculator_select);
			publicTab.setTextColor(getResources().getColor(R.color.white));
			rateAdapter = new ArrayAdapter<String>(this,
					R.layout.calculate_spinner_item,
					publicRateNames);
			rateSpinner.setAdapter(rateAdapter);
		}
	}

	/**
	 * 刷新还款方式
	 */
	protected final void refreshRepayTabs() {
		// Same pattern as refreshRateTabs. Only repayType 1 or 2 triggers a recalculation.
		debxTab.setTextColor(getResources().getColor(R.color.white));
		debjTab.setTextColor(getResources().getColor(R.color.white));
		debxTab.setBackgroundResource(R.drawable.calculator_unselect);
		debjTab.setBackgroundResource(R.drawable.calculator_unselect);

		if (repayType == 1) {
			debxTab.setBackgroundResource(R.drawable.calculator_select);
			debxTab.setTextColor(getResources().getColor(R.color.white));
			calculateRepayment();
		} else if (repayType == 2) {
			debjTab.setBackgroundResource(R.drawable.calculator_select);
			debjTab.setTextColor(getResources().getColor(R.color.white));
			calculateRepayment();
		}

	}

	/**
	 * 计算按揭
	 */
	public final void calculateRepayment() {
		// Reset because both branches add to it month by month.
		totalInterest = 0.0;

		loanAmount = Integer.parseInt(CommonUtil
				.getMoneyByEditText(moneyEdit));
		// Sized to the current term. Each row is filled in order because row i reads row i−1's
		// remaining principal.
		schedule = new CalculatorVo[totalMonths];
		// With no amount or no rate, or more periods passed than the loan has, all four results show 0.
		if (loanAmount <= 0 || monthlyRate == 0 || passedMonths > totalMonths) {

			payMoneyEdit.setText("0");
			saveInterestEdit.setText("0");
			payInterestEdit.setText("0");
			thisMonthPayEdit.setText("0");
			return;
		}

		// Equal installments use P·r·(1+r)^n / ((1+r)^n − 1). For example, 120000 at r = 0.005
		// over 12 periods gives about 10327.98 a month.
		if (repayType == 1) {

			// 等额本息还款，先要计算出每个月的月供额度
			if (totalMonths == 0)
				monthlyPayment = 0;
			else
				monthlyPayment = loanAmount
						* monthlyRate
						* Math.pow((1 + monthlyRate), totalMonths)
						/ (Math.pow((1 + monthlyRate), totalMonths) - 1);

			// Total over the whole term; the amount already paid is the payment times
			// passedMonths.
			totalRepayment = monthlyPayment * totalMonths;
			this.totalPayment = monthlyPayment * (passedMonths);

			// 首先计算还款情况
			for (int i = 0; i < totalMonths; i++) {
				// 首先更新剩余未还本金
				if (i == 0)
					remainingPrincipal = loanAmount;
				else
					remainingPrincipal = schedule[i - 1].fRemainingPrincipal;

				// 本期利息
				periodInterest = remainingPrincipal * monthlyRate;
				// Each row splits the fixed payment into interest on the remaining principal and
				// principal equal to payment minus interest, then lowers the remaining principal
				// by that principal part.
				schedule[i] = new CalculatorVo();
				// 期数
				schedule[i].time = i + 1;
				// 月供
				schedule[i].fRepaymentOfPrincipalAndInterest = monthlyPayment;
				// 月供利息
				schedule[i].fInterestPayments = periodInterest;
				// 月供本金
				schedule[i].fPrincipalRepayment = monthlyPayment
						- periodInterest;
				// 剩余本金
				schedule[i].fRemainingPrincipal = remainingPrincipal
						- (monthlyPayment - periodInterest);

			}

			// Second pass: adds up interest for the whole term and derives the prepayment results
			// from the first passedMonths rows. Those results are recomputed on each iteration,
			// and the values from the last one are kept.
			for (int i = 0; i < totalMonths; i++) {
				// 月利息
				if (i == 0)
					remainingPrincipal = loanAmount;
				else
					remainingPrincipal = schedule[i - 1].fRemainingPrincipal;

				periodInterest = remainingPrincipal * monthlyRate;
				totalInterest += periodInterest;
				payInterest = 0;
				// The guard above ensures passedMonths ≤ totalMonths, so schedule[j] always
				// exists.
				for (int j = 0; j < passedMonths; j++) {

					payInterest += schedule[j].fInterestPayments;
					// Due in the prepayment month: the principal left after the last paid row plus
					// one period's interest on it.
					thisMonthPay = schedule[j].fRemainingPrincipal
							* (1 + monthlyRate);
				}

				// 第一个月提前还款
				if (passedMonths == 0) {
					// Before any payment the whole loan is due with one period's interest, e.g.
					// 120000×1.005 = 120600.
					thisMonthPay = loanAmount * (1 + monthlyRate);
				}
				// Interest saved is total interest for the term, minus interest already paid,
				// minus the one period of interest paid with the prepayment.
				saveInterest = totalInterest
						- payInterest
						// 提前还款后剩余的贷款金额为贷款金额 (no row before the first month)
						- (passedMonths == 0 ? loanAmount : schedule[passedMonths - 1].fRemainingPrincipal)
						* monthlyRate;

			}

		} else if (repayType == 2) {
			// 等额本金方式
			double monthlyPrincipal = (double) loanAmount / totalMonths;
			// 首先计算还款情况
			for (int i = 0; i < totalMonths; i++) {
				// Equal principal repays loanAmount/totalMonths each period plus interest on the
				// remainder. For 120000 over 12 at 0.005 that is 10000 principal, with 600
				// interest in the first period and 550 in the second.
				if (i == 0)
					remainingPrincipal = loanAmount;
				else
					remainingPrincipal = schedule[i - 1].fRemainingPrincipal;

				periodInterest = remainingPrincipal * monthlyRate;

				schedule[i] = new CalculatorVo();
				// Period numbers start at 0 in this branch and at 1 in the equal-installment
				// branch.
				schedule[i].time = i;
				schedule[i].fRepaymentOfPrincipalAndInterest = periodInterest
						+ monthlyPrincipal;
				schedule[i].fInterestPayments = periodInterest;
				schedule[i].fPrincipalRepayment = monthlyPrincipal;
				schedule[i].fRemainingPrincipal = remainingPrincipal
						- monthlyPrincipal;

			}
			// Rewrites the same row values while adding up total interest, then derives the
			// prepayment results as the other branch does.
			for (int i = 0; i < totalMonths; i++) {
				// 首先更新剩余未还本金
				if (i == 0)
					remainingPrincipal = loanAmount;
				else
					remainingPrincipal = schedule[i - 1].fRemainingPrincipal;

				// 本期利息
				periodInterest = remainingPrincipal * monthlyRate;

				// 利息累计
				totalInterest += periodInterest;
				
				
				schedule[i].time = i;
				schedule[i].fRepaymentOfPrincipalAndInterest = periodInterest
						+ monthlyPrincipal;
				schedule[i].fInterestPayments = periodInterest;
				schedule[i].fPrincipalRepayment = monthlyPrincipal;
				schedule[i].fRemainingPrincipal = remainingPrincipal
						- monthlyPrincipal;

				payInterest = 0.0;
				totalPayment=0.0;
				for (int j = 0; j < passedMonths; j++) {
					payInterest += schedule[j].fInterestPayments;
					// Amount paid is principal plus interest for the passed periods. With two
					// passed in the example above: 2×10000+600+550 = 21150.
					totalPayment = (passedMonths)*monthlyPrincipal+payInterest;
					thisMonthPay = schedule[j].fRemainingPrincipal
							* (1 + monthlyRate);
				}

				// 第一个月提前还款
				if (passedMonths == 0) {
					thisMonthPay = loanAmount * (1 + monthlyRate);
				}
				saveInterest = totalInterest
						- payInterest
						// 提前还款后剩余的贷款金额为贷款金额 (no row before the first month)
						- (passedMonths == 0 ? loanAmount : schedule[passedMonths - 1].fRemainingPrincipal)
						* monthlyRate;
			}

		}
		// All four results are rounded to two decimals by CommonUtil, and interest saved is shown
		// as an absolute value.
		payMoneyEdit.setText(CommonUtil.RoundOf((totalPayment), 2, true));
		saveInterestEdit.setText(CommonUtil.RoundOf(Math.abs(saveInterest), 2, true));
		payInterestEdit.setText(CommonUtil.RoundOf((payInterest), 2, true));
		thisMonthPayEdit.setText(CommonUtil.RoundOf((thisMonthPay), 2, true));
	}

	/**
	 * 设置数字键盘
	 */

	Button[] keyButtons;
	private ImageButton deleteButton;

	/**
	 * Bound to this activity when the field is initialised, and shared by every key and the delete
	 * button.
	 */
	private View.OnClickListener keyClickListener = new RepaymentKeypadListener(this);

}
