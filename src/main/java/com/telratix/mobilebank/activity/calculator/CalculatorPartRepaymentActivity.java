/*
 * Partial-prepayment loan calculator screen. The user enters a loan amount, a term in years and
 * months, a monthly rate, a prepayment amount and two year-month dates: the first repayment and
 * the prepayment. Numbers are typed on an on-screen keypad that writes into whichever input is
 * marked focused. Tabs choose the rate table, whether the prepayment shortens the term or lowers
 * the monthly payment, and whether the plan uses a fixed payment (repayType 1) or a fixed
 * principal share (repayType 2); every reduce or repay tab refresh reruns calculate. calculate
 * builds a month-by-month schedule of CalculatorVo rows, sums the interest already paid, re-plans
 * the rest of the loan after the prepayment, and writes five amounts plus a last payment month.
 * The listener helper classes are all constructed with this activity and work on its shared
 * fields, so totalMonths, passedMonths and the date fields must be current before calculate runs.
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

/**
 * Supplies the layout through getLayoutId and fills the initViews, initData and initListeners
 * hooks. initViews must bind the views before the other two use them.
 */
public class CalculatorPartRepaymentActivity extends BaseActivity {

	/* 触摸事件 */
	public View.OnTouchListener touchListener;
	/* 获取焦点事件 */
	public View.OnFocusChangeListener focusListener;

	/**
	 * Term years input; updateTotalMonths reads it as an int and treats empty text as 0.
	 */
	EditText years;

	/**
	 * Term months input, added to years * 12 by updateTotalMonths.
	 */
	EditText months;

	/**
	 * Rate-type tabs: refreshRateTabs highlights the tab matching rateType (1 business, 2 public)
	 * and swaps the spinner's label list.
	 */
	private TextView businessTab;

	private TextView publicTab;

	/**
	 * Reduce-type tabs: calculate shortens the term when reduceType is 1 and lowers the monthly
	 * payment when it is 2.
	 */
	private TextView reduceMonthTab;

	private TextView reduceMoneyTab;

	private ArrayAdapter rateAdapter;

	// 日期选择器
	DatePickerDialog datePickerDialog;

	// 开始日期
	int yearStart;
	// 还款日期
	int yearEnd;
	/**
	 * Month numbers 1 to 12 parsed from the "yyyy-MM" texts in initData. The start pair fixes the
	 * end month when the term is unchanged; the end pair is the base for a shortened term.
	 */
	int monthStart;
	int monthEnd;

	/* 当前获得焦点的edittext */
	EditText focusedEdit;
	/* 数字键盘 */
	Button[] keyButtons;

	/* 贷款金额 */
	EditText money;

	/* 总期数 */
	TextView payTimes;

	/* 还款起始日期 */
	TextView firstDate;
	/* 提前还款日期 */
	TextView payDate;

	/**
	 * Prepayment amount input, read by calculate into prepayAmount.
	 */
	EditText payAmount;

	/* 贷款本金 */
	private int principal = 0;

	/* 月利率 */
	double rate = 0;

	/* 总期数 */
	int totalMonths = 0;

	/* 已还期数 */
	int passedMonths = 0;

	/**
	 * While this is 0, appendKey never inserts a dot.
	 */
	int dotCount = 0;

	private Spinner rateSpinner = null;

	/* 利率类型 */
	int rateType = 1;
	/* 减少类型 */
	int reduceType = 2;
	/* 还款方式 */
	int repayType = 1;

	/* 日期格式化 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

	/* 获取当前日期 */
	Date today = new Date();
	/* 首次还款日期 */
	String firstDateText = dateFormat.format(today);

	private TextView titleView = null;
	private RelativeLayout leftLayout = null;

	/**
	 * Repay-method tabs: repayType 1 selects the fixed-payment branch of calculate, and repayType
	 * 2 selects the fixed-principal branch.
	 */
	private TextView debxTab;

	private TextView debjTab;

	/* 利率 */
	EditText rateInput;

	/**
	 * Result fields, written only by calculate: interest paid, interest saved, total repaid, this
	 * month's payment, next payment and last payment month.
	 */
	private EditText payInterest;

	private EditText saveInterest;

	private EditText payMoney;

	/* 本月应还款 */
	private EditText thisMonthPay;
	/* 下月还款额 */
	private EditText nextMonthPay;
	/* 最后还款时间 */
	private EditText lastPayTime;

	/* 删除按钮 */
	private ImageButton deleteButton;

	// 还款计划
	private CalculatorVo[] schedule;

	/* 已还款总额 */
	double totalRepayment;

	/* 已付利息 */
	double totalInterest;

	/* 节约利息 */
	double saveTotal;

	/* 提前还款后本月需要还的钱 */
	double totalPaid;

	/**
	 * The order of keyIds is also the order of keyButtons; the final id is the dot key.
	 */
	int[] keyIds = { R.id.key_00, R.id.key_01, R.id.key_02, R.id.key_03, R.id.key_04, R.id.key_05,
			R.id.key_06, R.id.key_07, R.id.key_08, R.id.key_09, R.id.key_dot };
	// 商业贷款利率
	private String[] businessRates = { "手动输入", "08年11月27日利率下限", "08年11月27日利率上限", "08年11月27日基准利率",
			"08年11月27日第二套房", "08年12月23日利率下限（7折）", "08年12月23日利率下限（8折）",
			"08年12月23日利率下限（85折）", "08年12月23日利率上限（1.1倍）", "08年12月23日基准利率", "08年12月23日第二套房（1.1倍）",
			"10年10月20日基准利率", "10年12月26日基准利率", "11年02月09日基准利率", "11年04月06日基准利率", "11年07月07日基准利率",
			"11年06月08日基准利率", "12年07月06日基准利率" };
	// 公积金贷款利率
	private String[] publicRates = { "手动输入", "08年11月27日后", "08年12月23日后", "10年10月20日后",
			"10年12月26日后", "11年02月09日后", "11年04月06日后", "11年07月07日后", "11年06月08日后", "12年07月06日后" };
	/**
	 * Each business table is indexed like businessRates and has one entry per label (18). Index 0
	 * holds 0 to match the manual-entry label.
	 */
	double businessRatesOver5Years[] = { 0, 4.28, 6.73, 6.12, 6.73, 4.16, 4.75, 5.05, 6.53, 5.94, 6.53, 6.14, 6.40,
			6.60, 6.80, 7.05, 6.80, 6.55 };
	double businessRates3To5Years[] = { 0, 4.16, 6.53, 5.94, 6.53, 4.03, 4.61, 4.90, 6.34, 5.76, 6.34, 5.96, 6.14,
			6.45, 6.65, 6.90, 6.65, 6.40 };
	double businessRates1To3Years[] = { 0, 3.97, 6.24, 5.67, 6.24, 3.78, 4.32, 4.59, 5.94, 5.40, 5.94, 5.6, 5.58, 6.1,
			6.4, 6.65, 6.4, 6.15 };
	double businessRates6To12Months[] = { 0, 3.91, 6.14, 5.58, 6.14, 3.72, 4.25, 4.51, 5.84, 5.31, 5.84, 5.56, 5.81,
			6.06, 6.31, 6.56, 6.31, 6.00 };
	double businessRatesUpTo6Months[] = { 0, 3.53, 5.54, 5.04, 5.54, 3.40, 3.89, 4.13, 5.35, 4.86, 5.35, 5.10, 5.35,
			5.60, 5.85, 6.10, 5.85, 5.60 };
	/**
	 * Public-fund tables are indexed like publicRates, with 10 entries each and 0 at the
	 * manual-entry index.
	 */
	double publicRatesOver5Years[] = { 0, 4.05, 3.87, 4.05, 4.3, 4.5, 4.7, 4.9, 4.7, 4.5 };
	double publicRatesUpTo5Years[] = { 0, 3.51, 3.33, 3.5, 3.75, 4.0, 4.2, 4.45, 4.2, 4.0 };

	/* 日历 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * Working values of calculate. It zeroes all of them at the start of every run, so a result
	 * never carries sums from an earlier run.
	 */
	double currentPrincipal = 0.00;
	double monthInterestSum = 0;
	double interestSum = 0;

	double monthlyPayment = 0;

	double monthInterest = 0;

	double prepayAmount = 0;

	double nextPayment = 0;

	String emptyText = "";

	double sumInterest = 0;

	int yearsValue = 0;

	int monthsValue = 0;

	/**
	 * 在ViewGroup中查找DatePicker
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		// Depth-first search in child order: it returns the first DatePicker found, going into
		// nested groups before later siblings. It returns null when group is null or contains
		// none.
		if (group != null) {
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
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
	 * 根据年数和月数计算总期数
	 */
	static void updateTotalMonths(CalculatorPartRepaymentActivity activity) {
		// Empty text counts as 0. Any other text must be digits, or Integer.parseInt throws
		// NumberFormatException.
		if (activity.years.getText() != null && !activity.years.getText().toString().equals("")) {
			activity.yearsValue = Integer.parseInt(activity.years.getText().toString());
		} else {
			activity.yearsValue = 0;
		}
		if (activity.months.getText() != null && !activity.months.getText().toString().equals("")) {
			activity.monthsValue = Integer.parseInt(activity.months.getText().toString());
		} else {
			activity.monthsValue = 0;
		}
		// Example: years "2" and months "6" give 2 * 12 + 6 = 30 periods.
		activity.totalMonths = activity.yearsValue * 12 + activity.monthsValue;
		// Only totalMonths and the period label change here; calculate is not called.
		activity.payTimes.setText("" + activity.totalMonths);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.calculator_part_repayment;
	}

	public CalculatorPartRepaymentActivity() {
		super();
		// Both listeners are created in the constructor, so they exist before initListeners
		// attaches them to the five inputs.
		this.touchListener = new PartRepaymentTouchListener(this);
		this.focusListener = new PartRepaymentFocusListener(this);
	}

	public final void setFocusedEditText(EditText editText) {
		// appendKey and deleteKey edit whatever this field holds, so it must point to a non-null
		// input before the first key press.
		focusedEdit = editText;
	}

	public final void showDatePicker(final TextView date) {
		// The dialog opens on calendar's date, which initData moves one month past today. The
		// listener receives the target TextView, so this one method serves both firstDate and
		// payDate.
		datePickerDialog = new PartRepaymentDatePickerDialog(this, this,
				new PartRepaymentDatePickerListener(this, date), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.setCanceledOnTouchOutside(false);
		datePickerDialog.setTitle("");
		datePickerDialog.show();

		// Keeps the soft keyboard hidden while the dialog is shown.
		datePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The DatePicker is looked up from the dialog window's root view, not read from the dialog
		// itself.
		DatePicker dp = findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());

		// Hides the day spinner (spinner mode, from the activity's theme), since the dates kept
		// here carry only year and month.
		if (dp != null) {
			// The day spinner by its id: the spinners' order follows the locale's date order.
			dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
		}
	}

	@Override
	public final void initViews() {
		firstDate = (TextView) this.findViewById(R.id.firstDate);
		payDate = (TextView) this.findViewById(R.id.payDate);

		money = (EditText) this.findViewById(R.id.money);
		payTimes = (TextView) this.findViewById(R.id.tvPayTimes);

		titleView = (TextView) this.findViewById(R.id.middleHeadTv);
		leftLayout = (RelativeLayout) this.findViewById(R.id.leftLayout);
		years = (EditText) this.findViewById(R.id.years);
		months = (EditText) this.findViewById(R.id.months);

		businessTab = (TextView) this.findViewById(R.id.tvBusiness);
		publicTab = (TextView) this.findViewById(R.id.tvPublic);
		reduceMonthTab = (TextView) this.findViewById(R.id.tvReduceMonth);
		reduceMoneyTab = (TextView) this.findViewById(R.id.tvReduceMoney);
		rateSpinner = (Spinner) this.findViewById(R.id.spinnerRate);

		debxTab = (TextView) this.findViewById(R.id.tvDebx);
		debjTab = (TextView) this.findViewById(R.id.tvDebj);

		rateInput = (EditText) this.findViewById(R.id.edtRate);
		payInterest = (EditText) this.findViewById(R.id.edtPayInterest);
		saveInterest = (EditText) this.findViewById(R.id.edtSaveInterest);
		payMoney = (EditText) this.findViewById(R.id.edtPayMoney);
		thisMonthPay = (EditText) this.findViewById(R.id.edtThisMonthPay);
		payAmount = (EditText) this.findViewById(R.id.edtPay);
		nextMonthPay = (EditText) this.findViewById(R.id.edtNextMonthPay);
		lastPayTime = (EditText) this.findViewById(R.id.edtLastPayTime);

	}

	@Override
	public final void initData() {
		// calendar becomes one month after today. It seeds payDate's default text and the date
		// picker's starting date.
		calendar.setTime(today);
		calendar.add(Calendar.MONTH, 1);
		titleView.setText("部分提前还款");
		// Cleared before the text watchers are attached below, so these setText calls trigger no
		// watcher.
		money.setText("");
		payAmount.setText("");
		// refreshReduceTabs and refreshRepayTabs each call calculate, so totalMonths must be set
		// first. At that point the dates and passedMonths still hold 0.
		totalMonths = Integer.parseInt(payTimes.getText().toString());
		refreshRateTabs();
		refreshReduceTabs();
		refreshRepayTabs();
		// firstDate shows the current month and payDate the next one. Both are set before their
		// watchers are added.
		firstDate.setText(firstDateText);
		payDate.setText(dateFormat.format(calendar.getTime()));
		String firstDateStr = firstDate.getText().toString();
		String payDateStr = payDate.getText().toString();
		String[] firstDateArr = firstDateStr.split("-");
		String[] payDateArr = payDateStr.split("-");
		// Year and month come from splitting the "yyyy-MM" text on "-". getRepaymentCount repeats
		// this parsing into locals.
		yearStart = Integer.parseInt(firstDateArr[0]);
		monthStart = Integer.parseInt(firstDateArr[1]);

		yearEnd = Integer.parseInt(payDateArr[0]);
		monthEnd = Integer.parseInt(payDateArr[1]);

		// With the defaults, passedMonths becomes 1. Example across a year end: first month 12 and
		// pay month 1 of the next year give (1) * 12 + (1 - 12) = 1.
		if (yearStart == yearEnd && monthStart < monthEnd) {
			passedMonths = monthEnd - monthStart;
		}

		if (yearStart < yearEnd) {
			passedMonths = (yearEnd - yearStart) * 12 + (monthEnd - monthStart);
		}
		// A View keeps a single click listener, so the later setOnClickListener calls on debxTab
		// and debjTab replace the listeners set on them here.
		leftLayout.setOnClickListener(new PartRepaymentCloseListener(this));

		debxTab.setOnClickListener(new PartRepaymentNoOpClickListener(this));

		debjTab.setOnClickListener(new PartRepaymentIdleClickListener(this));

		firstDate.setOnClickListener(new PartRepaymentFirstDateClickListener(this));

		payDate.setOnClickListener(new PartRepaymentPayDateClickListener(this));
		// Watchers are attached only after all initial text is in place.
		rateInput.addTextChangedListener(new PartRepaymentRateWatcher(this));
		money.addTextChangedListener(new PartRepaymentAmountWatcher(this));
		payAmount.addTextChangedListener(new PartRepaymentPayAmountWatcher(this));
		years.addTextChangedListener(new PartRepaymentYearsWatcher(this));
		months.addTextChangedListener(new PartRepaymentMonthsWatcher(this));
		firstDate.addTextChangedListener(new PartRepaymentFirstDateWatcher(this));
		payDate.addTextChangedListener(new PartRepaymentPayDateWatcher(this));
		businessTab.setOnClickListener(new PartRepaymentBusinessTabClickListener(this));
		publicTab.setOnClickListener(new PartRepaymentPublicTabClickListener(this));
		reduceMonthTab.setOnClickListener(new PartRepaymentReduceMonthTabClickListener(this));
		reduceMoneyTab.setOnClickListener(new PartRepaymentReduceMoneyTabClickListener(this));
		debxTab.setOnClickListener(new PartRepaymentDebxTabClickListener(this));
		debjTab.setOnClickListener(new PartRepaymentDebjTabClickListener(this));
		rateSpinner.setOnItemSelectedListener(new PartRepaymentRateSpinnerListener(this));

	}

	@Override
	public final void initListeners() {
		// keyButtons[i] holds the button for keyIds[i]. All keys and the delete button share
		// keyListener.
		keyButtons = new Button[keyIds.length];
		for (int i = 0; i < keyIds.length; i++) {
			Button key = (Button) this.findViewById(keyIds[i]);
			keyButtons[i] = key;
			key.setOnClickListener(keyListener);
		}
		deleteButton = (ImageButton) this.findViewById(R.id.key_delete);
		deleteButton.setOnClickListener(keyListener);

		// The five keypad-driven inputs share one focus listener and one touch listener.
		rateInput.setOnFocusChangeListener(focusListener);
		rateInput.setOnTouchListener(touchListener);

		money.setOnFocusChangeListener(focusListener);
		money.setOnTouchListener(touchListener);

		payAmount.setOnFocusChangeListener(focusListener);
		payAmount.setOnTouchListener(touchListener);

		years.setOnFocusChangeListener(focusListener);
		years.setOnTouchListener(touchListener);

		months.setOnFocusChangeListener(focusListener);
		months.setOnTouchListener(touchListener);

	}

	/* 数字按钮点击事件 */
	private View.OnClickListener keyListener = new PartRepaymentKeypadListener(this);

	/**
	 * 添加数值
	 */
	public final void appendKey(String key) {
		// Text goes in at the cursor of focusedEdit. A dot press while dotCount is 0 never inserts
		// anything: it shows the integer-only toast when the text has no dot yet, and otherwise
		// does nothing.
		Editable editable = focusedEdit.getText();
		if (key.equals(".") && dotCount == 0) {
			if (!editable.toString().contains(key)) {
				this.showToast("请输入整数");
			}
		} else {
			int start = focusedEdit.getSelectionStart();
			editable.insert(start, key);
		}
	}

	public final int getRepaymentCount() {
		// Reparses both date texts into locals that shadow the fields, so no field changes here;
		// the caller decides what to store.
		String firstDateStr = firstDate.getText().toString();
		String payDateStr = payDate.getText().toString();
		String[] firstDateArr = firstDateStr.split("-");
		String[] payDateArr = payDateStr.split("-");
		int yearStart = Integer.parseInt(firstDateArr[0]);
		int monthStart = Integer.parseInt(firstDateArr[1]);

		int yearEnd = Integer.parseInt(payDateArr[0]);
		int monthEnd = Integer.parseInt(payDateArr[1]);
		int count = 0;
		// A pay date before the first date returns 0 with a toast. The same month returns 0 with
		// no toast, because neither branch below matches.
		if (yearStart > yearEnd || (yearStart == yearEnd && monthStart > monthEnd)) {
			ToastTools.showShort(this, "预计提前还款时间不能小于第一次还款时间");
			return 0;
		}
		if (yearStart == yearEnd && monthStart < monthEnd) {
			count = monthEnd - monthStart;
			if (count > totalMonths) {
				ToastTools.showShort(this, "还款期数不能大于总期数");
				count = 0;
			}
		}
		if (yearStart < yearEnd) {
			// The month difference may be negative. Example: first month 11 and pay month 2 of the
			// next year give 12 + (2 - 11) = 3.
			count = (yearEnd - yearStart) * 12 + (monthEnd - monthStart);
			// A count beyond totalMonths is reported and replaced by 0.
			if (count > totalMonths) {
				ToastTools.showShort(this, "还款期数不能大于总期数");
				count = 0;
			}
		}
		return count;
	}

	/**
	 * 刷新利率tabs
	 */
	protected final void refreshRateTabs() {
		// Both tabs are reset to the unselected look first, then the tab matching rateType is
		// highlighted. Any other rateType leaves both unselected and the adapter unchanged.
		businessTab.setTextColor(this.getResources().getColor(R.color.white));
		publicTab.setTextColor(this.getResources().getColor(R.color.white));
		businessTab.setBackgroundResource(R.drawable.calculator_unselect);
		publicTab.setBackgroundResource(R.drawable.calculator_unselect);

		if (rateType == 1) {
			businessTab.setBackgroundResource(R.drawable.calculator_select);
			businessTab.setTextColor(this.getResources().getColor(R.color.white));
			// A new adapter is built on each refresh, so the spinner lists the labels of the
			// chosen rate type.
			rateAdapter = new ArrayAdapter<String>(this, R.layout.calculate_spinner_item, businessRates);
			rateSpinner.setAdapter(rateAdapter);
		} else if (rateType == 2) {
			publicTab.setBackgroundResource(R.drawable.calculator_select);
			publicTab.setTextColor(this.getResources().getColor(R.color.white));
			rateAdapter = new ArrayAdapter<String>(this, R.layout.calculate_spinner_item, publicRates);
			rateSpinner.setAdapter(rateAdapter);
		}
	}

	/**
	 * 刷新减少tabs
	 */
	protected final void refreshReduceTabs() {
		reduceMonthTab.setTextColor(this.getResources().getColor(R.color.white));
		reduceMoneyTab.setTextColor(this.getResources().getColor(R.color.white));
		reduceMonthTab.setBackgroundResource(R.drawable.calculator_unselect);
		reduceMoneyTab.setBackgroundResource(R.drawable.calculator_unselect);

		// Both branches recalculate. A reduceType other than 1 or 2 neither highlights a tab nor
		// recalculates.
		if (reduceType == 1) {
			reduceMonthTab.setBackgroundResource(R.drawable.calculator_select);
			reduceMonthTab.setTextColor(this.getResources().getColor(R.color.white));
			this.calculate();
		} else if (reduceType == 2) {
			reduceMoneyTab.setBackgroundResource(R.drawable.calculator_select);
			reduceMoneyTab.setTextColor(this.getResources().getColor(R.color.white));
			this.calculate();
		}
	}

	/**
	 * 刷新还款方式tabs
	 */
	protected final void refreshRepayTabs() {
		debxTab.setTextColor(this.getResources().getColor(R.color.white));
		debjTab.setTextColor(this.getResources().getColor(R.color.white));
		debxTab.setBackgroundResource(R.drawable.calculator_unselect);
		debjTab.setBackgroundResource(R.drawable.calculator_unselect);

		// As with the reduce tabs, only repayType 1 or 2 highlights a tab and triggers calculate.
		if (repayType == 1) {
			debxTab.setBackgroundResource(R.drawable.calculator_select);
			debxTab.setTextColor(this.getResources().getColor(R.color.white));
			this.calculate();
		} else if (repayType == 2) {
			debjTab.setBackgroundResource(R.drawable.calculator_select);
			debjTab.setTextColor(this.getResources().getColor(R.color.white));
			this.calculate();
		}
	}

	/**
	 * 删除
	 */
	public final void deleteKey() {
		// Removes the character just before the cursor. An empty field, or a cursor at position 0,
		// leaves the text unchanged.
		Editable editable = focusedEdit.getText();
		int start = focusedEdit.getSelectionStart();
		if (!TextUtils.isEmpty(editable) && start > 0) {
			editable.delete(start - 1, start);
		}
	}

	/**
	 * 计算
	 */
	public final void calculate() {
		// The end-month arithmetic below reads these local copies of the date fields.
		int yearEnd = this.yearEnd;
		int monthEnd = this.monthEnd;
		int yearStart = this.yearStart;
		int monthStart = this.monthStart;
		totalRepayment = 0;
		totalInterest = 0;
		saveTotal = 0;
		totalPaid = 0;
		currentPrincipal = 0.00;
		monthInterestSum = 0;
		interestSum = 0;
		monthlyPayment = 0;
		monthInterest = 0;
		prepayAmount = 0;
		nextPayment = 0;
		emptyText = "";
		sumInterest = 0;
		// Both amounts are parsed as ints, so the text returned by CommonUtil.getMoneyByEditText
		// must be an integer string.
		principal = Integer.parseInt(CommonUtil.getMoneyByEditText(money));
		prepayAmount = Integer.parseInt(CommonUtil.getMoneyByEditText(payAmount));
		// A fresh schedule of totalMonths rows is allocated on every run; its rows are filled only
		// when the guard below holds.
		schedule = new CalculatorVo[totalMonths];
		// 利率为0之前都不要进入计算逻辑; the prepayment month must be a row of the schedule
		if (principal > 0 && rate != 0 && passedMonths < totalMonths) {
			// The guard keeps passedMonths below totalMonths, so schedule[passedMonths], the row
			// of the prepayment month, exists whenever passedMonths is not negative.
			if (repayType == 1) {

				if (totalMonths == 0) {
					monthlyPayment = 0;
				}

				// Fixed-payment formula P * r * (1 + r)^n / ((1 + r)^n - 1). Example: P 1000, r
				// 0.01, n 2 gives 10.201 / 0.0201, about 507.51.
				monthlyPayment = (principal) * rate * Math.pow(1 + rate, totalMonths)
						/ (Math.pow(1 + rate, totalMonths) - 1);

				if (rate == 0) {
					monthlyPayment = principal / totalMonths;
				}
				// 已还款总额
				totalRepayment = monthlyPayment * passedMonths;

				// Row i starts from the previous row's remaining balance. Interest is that balance
				// times rate, and the principal part is the fixed payment minus the interest. In
				// the example, row 1 pays 10.00 interest and 497.51 principal and leaves 502.49;
				// row 2 pays 5.02 interest and leaves about 0.
				for (int i = 0; i < totalMonths; i++) {

					if (i == 0) {
						currentPrincipal = principal;
					} else {
						currentPrincipal = schedule[i - 1].fRemainingPrincipal;
					}

					monthInterest = currentPrincipal * rate;
					schedule[i] = new CalculatorVo();
					schedule[i].time = i + 1;
					schedule[i].fRepaymentOfPrincipalAndInterest = monthlyPayment;
					schedule[i].fInterestPayments = monthInterest;
					schedule[i].fPrincipalRepayment = monthlyPayment - monthInterest;
					schedule[i].fRemainingPrincipal = currentPrincipal - (monthlyPayment - monthInterest);
				}

				// 已经还了多少息
				for (int i = 0; i < totalMonths; i++) {
					if (i == 0) {
						currentPrincipal = principal;
					} else {
						currentPrincipal = schedule[i - 1].fRemainingPrincipal;
					}

					monthInterest = currentPrincipal * rate;
					interestSum = interestSum + monthInterest;

					schedule[i].time = i + 1;
					schedule[i].fRepaymentOfPrincipalAndInterest = monthlyPayment;
					schedule[i].fInterestPayments = monthInterest;
					schedule[i].fPrincipalRepayment = monthlyPayment - monthInterest;
					schedule[i].fRemainingPrincipal = currentPrincipal - (monthlyPayment - monthInterest);
					double intereast = 0;

					for (int j = 0; j < passedMonths; j++) {

						intereast = intereast + schedule[j].fInterestPayments;
						totalInterest = intereast;
						totalPaid = prepayAmount + monthlyPayment;

					}
				}

				// 提前还款本月需要还的钱
				if (passedMonths == 0) {
					totalPaid = prepayAmount + monthlyPayment;
				}

				// 减少月还款额
				if (reduceType == 2) {
					nextPayment = (schedule[passedMonths].fRemainingPrincipal - prepayAmount) * rate
							* Math.pow(1 + rate, totalMonths - passedMonths - 1)
							/ (Math.pow(1 + rate, totalMonths - passedMonths - 1) - 1);

					if (rate == 0) {
						nextPayment = (schedule[passedMonths].fRemainingPrincipal - prepayAmount)
								/ (totalMonths - passedMonths - 1);
					}

					// 提前还款节省的利息总额
					saveTotal = interestSum - totalInterest
							- schedule[passedMonths].fInterestPayments
							- (nextPayment * (totalMonths - passedMonths - 1) - (schedule[passedMonths].fRemainingPrincipal - prepayAmount));

					// With the term unchanged, the last month is the first month plus totalMonths
					// - 1. Example: monthStart 3 and 12 months give 0 + 3 - 1 = 2, which is
					// February of yearStart + 1. monthStart 1 gives 0, which is turned into
					// December of yearStart.
					int yearOfPayments = totalMonths / 12;
					int monthsOfPayments = totalMonths % 12 + monthStart - 1;
					int finalYearOfpayments = yearStart + yearOfPayments;

					if (monthsOfPayments > 12) {
						monthsOfPayments = monthsOfPayments - 12;
						finalYearOfpayments++;
					} else if (monthsOfPayments == 0) {
						monthsOfPayments = 12;
						finalYearOfpayments--;
					}
					lastPayTime.setText(new StringBuilder().append(finalYearOfpayments).append("年")
							.append(monthsOfPayments).append("月").toString());
				} else if (reduceType == 1) {
					/* 缩短还款期限 */

					double balance = schedule[passedMonths].fRemainingPrincipal - prepayAmount;
					// Shortened-term case. The old payment is kept, and the balance after the
					// prepayment month (less the prepayment) is rolled forward a month at a time,
					// growing by rate and then reduced by the payment, until it is no longer
					// positive. remainingMonths ends as the number of rolls, or one less when
					// prepayAmount is 0. Example: 500 at 0.01 with a payment of 200 goes 305,
					// 108.05, -90.87, so 3.
					int n = 0;
					double remainingMonths = 0;
					while (balance > 0) {
						if (n == 0) {
							balance = schedule[passedMonths].fRemainingPrincipal - prepayAmount;
						}
						balance = balance * (1 + rate) - monthlyPayment;
						remainingMonths = n + 1;
						if (prepayAmount == 0) {
							remainingMonths = n;
						}
						n++;
					}

					// The fixed payment that clears the reduced balance in exactly remainingMonths
					// months. The saving below uses the same formula as the lower-payment case,
					// with this payment and this month count.
					nextPayment = (schedule[passedMonths].fRemainingPrincipal - prepayAmount) * rate
							* Math.pow(1 + rate, remainingMonths) / (Math.pow(1 + rate, remainingMonths) - 1);

					if (rate == 0) {
						nextPayment = monthlyPayment;
					}

					saveTotal = interestSum - totalInterest
							- schedule[passedMonths].fInterestPayments
							- (nextPayment * remainingMonths - (schedule[passedMonths].fRemainingPrincipal - prepayAmount));
					// A prepayment larger than the remaining balance sets both the next payment
					// and the saving to 0.
					if (schedule[passedMonths].fRemainingPrincipal - prepayAmount < 0) {
						nextPayment = 0;
						saveTotal = 0;
					}
					// 最后还款时间

					int mon = monthEnd + (int) remainingMonths % 12;
					// Counts remainingMonths forward from the prepayment month; the (int) cast
					// applies before % and /. Example: monthEnd 10 plus 5 months gives mon 15, one
					// extra year, then 3. monthEnd 7 plus 5 gives 12, adds a year, then 0 becomes
					// December and the year is taken back.
					int year = yearEnd + (int) remainingMonths / 12 + mon / 12;
					mon = mon % 12;
					if (mon > 12) {
						mon = mon - 12;
						year++;
					}
					if (mon == 0) {
						mon = 12;
						year--;
					}
					lastPayTime.setText(new StringBuilder().append(year).append("年").append(mon).append("月")
							.toString());

				}
			} else if (repayType == 2) {
				// 等额本金

				double preAverage = (double) principal / totalMonths;

				// Fixed-principal plan: each row repays principal / totalMonths as a double, plus
				// interest on its opening balance. time is stored as i here, not i + 1. Example:
				// 1200 over 12 months at 0.01 repays 100 a month; row 0 pays 12 interest, 112 in
				// all, and leaves 1100.
				for (int i = 0; i < totalMonths; i++) {

					if (i == 0) {
						currentPrincipal = principal;
					} else {
						currentPrincipal = schedule[i - 1].fRemainingPrincipal;
					}

					monthInterest = currentPrincipal * rate;

					schedule[i] = new CalculatorVo();
					schedule[i].time = i;
					schedule[i].fRepaymentOfPrincipalAndInterest = monthInterest + preAverage;
					schedule[i].fInterestPayments = monthInterest;
					schedule[i].fPrincipalRepayment = preAverage;
					schedule[i].fRemainingPrincipal = currentPrincipal - preAverage;
				}
				// 已还了多少息
				for (int i = 0; i < totalMonths; i++) {
					if (i == 0) {
						currentPrincipal = principal;
					} else {
						currentPrincipal = schedule[i - 1].fRemainingPrincipal;
					}

					monthInterest = currentPrincipal * rate;
					interestSum = interestSum + monthInterest;
					schedule[i].time = i;
					schedule[i].fRepaymentOfPrincipalAndInterest = monthInterest + preAverage;
					schedule[i].fInterestPayments = monthInterest;
					schedule[i].fPrincipalRepayment = preAverage;
					schedule[i].fRemainingPrincipal = currentPrincipal - preAverage;
					double intereast = 0;
					double repayTemp = 0;
					// The inner loop reads only rows that are already filled. With passedMonths 2
					// in the example, totalRepayment is 12 + 11 + 200 = 223. totalPaid is 1000 *
					// 0.01 + 100 + the prepayment, that is, interest on the balance after the last
					// paid row plus one share plus the prepayment.
					for (int j = 0; j < passedMonths; j++) {
						intereast = intereast + schedule[j].fInterestPayments;
						totalInterest = intereast;
						repayTemp = passedMonths * preAverage;
						totalRepayment = totalInterest + repayTemp;
						totalPaid = schedule[j].fRemainingPrincipal * rate + prepayAmount + preAverage;
					}

					// With no passed months, totalPaid is computed from the full principal: 12 +
					// 100 + the prepayment in the example.
					if (passedMonths == 0) {
						totalPaid = principal * rate + prepayAmount + preAverage;
					}

				}

				// 减少月还款额
				if (reduceType == 2) {
					// Lower-payment case. The balance after the prepayment month's row, less the
					// prepayment, is split into equal shares over the months that follow, and
					// sumInterest adds each month's interest on the declining balance. Example:
					// 1200 over 12, passedMonths 2, prepayment 300 gives 600 over 9 months, a
					// share of 66.67, and sumInterest 30.00.
					preAverage = (schedule[passedMonths].fRemainingPrincipal - prepayAmount)
							/ (totalMonths - passedMonths - 1);

					for (int j = 0; j < totalMonths - passedMonths - 1; j++) {
						sumInterest += (schedule[passedMonths].fRemainingPrincipal - prepayAmount - j * preAverage)
								* rate;
					}
					// The first new month's interest plus one share: 6.00 + 66.67 = 72.67 in the
					// example.
					nextPayment = (schedule[passedMonths].fRemainingPrincipal - prepayAmount) * rate + preAverage;
					// 提前还款节省的利息总额
					saveTotal = interestSum - totalInterest - schedule[passedMonths].fInterestPayments - sumInterest;
					// Same unchanged-term end month arithmetic as in the fixed-payment branch.
					int yearOfPayments = totalMonths / 12;
					int monthsOfPayments = totalMonths % 12 + monthStart - 1;
					int finlYearOfPayments = yearStart + yearOfPayments;

					if (monthsOfPayments > 12) {
						monthsOfPayments = monthsOfPayments - 12;
						finlYearOfPayments++;
					} else if (monthsOfPayments == 0) {
						monthsOfPayments = 12;
						finlYearOfPayments--;
					}
					lastPayTime.setText(new StringBuilder().append(finlYearOfPayments).append("年")
							.append(monthsOfPayments).append("月").toString());
				} else if (reduceType == 1) {
					/* 缩短还款期限 */
					nextPayment = (schedule[passedMonths].fRemainingPrincipal - prepayAmount) * rate + preAverage;

					// principal minus (passedMonths + 1) shares is the balance after the
					// prepayment month's row; dividing what remains after the prepayment by the
					// share gives the months left. Example: (1200 - 200 - 250 - 100) / 100 = 6.5,
					// rounded up to 7.
					double remainingMonths = (principal - passedMonths * preAverage - prepayAmount - preAverage) / preAverage;

					if (remainingMonths != (int) remainingMonths) {
						remainingMonths = (int) remainingMonths + 1;
					}

					// Adds the interest of each remaining month, with the balance falling by one
					// share per month.
					for (int j = 0; j < remainingMonths; j++) {
						sumInterest = (schedule[passedMonths].fRemainingPrincipal - prepayAmount - j * preAverage)
								* rate + sumInterest;
					}

					saveTotal = interestSum - totalInterest - schedule[passedMonths].fInterestPayments - sumInterest;

					// Same forward count from the prepayment month as in the fixed-payment branch,
					// with the year carried in lastYear.
					int mon = monthEnd + (int) remainingMonths % 12;
					int year = yearEnd + (int) remainingMonths / 12;
					int lastYear = year + mon / 12;
					mon = mon % 12;
					if (mon > 12) {
						mon = mon - 12;
						lastYear++;
					}
					if (mon == 0) {
						mon = 12;
						lastYear--;
					}
					lastPayTime.setText(new StringBuilder().append(lastYear).append("年").append(mon).append("月")
							.toString());

				}
			}
			// 已还款总额
			payMoney.setText(CommonUtil.RoundOf(totalRepayment, 2, true));
			// 节约利息
			saveInterest.setText(CommonUtil.RoundOf(saveTotal, 2, true));
			// 已付利息
			payInterest.setText(CommonUtil.RoundOf(totalInterest, 2, true));
			// 本月应还
			thisMonthPay.setText(CommonUtil.RoundOf(totalPaid, 2, true));
			// 下月还款额
			nextMonthPay.setText(CommonUtil.RoundOf(nextPayment, 2, true));
		} else {
			// The guard failed: no principal, a zero rate, or a prepayment month outside the term.
			// Every amount shows 0 and the last payment month is blank.
			payMoney.setText("0");
			saveInterest.setText("0");
			payInterest.setText("0");
			thisMonthPay.setText("0");
			nextMonthPay.setText("0");
			lastPayTime.setText("");
		}
	}
}
