/*
 * Turns a loan amount, an annual rate in percent and a term in years into repayment totals and, on
 * request, a month-by-month schedule. The BaseActivity hooks getLayoutId, initViews, initData and
 * initListeners bind the layout's views, the text watchers and an on-screen keypad, and listener
 * objects built with this activity handle the events. The keypad writes into whichever EditText
 * setInputEditText last stored, so insertText and deleteLast need that call first. The static
 * calculate reads the three fields and validates them in order. It then fills the schedule list
 * and writes the formatted totals, hiding the input panels when the schedule is requested.
 */
package com.telratix.mobilebank.activity.calculator;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratix.mobilebank.R;
import com.telratix.mobilebank.activity.BaseActivity;
import com.telratix.mobilebank.menu.finance.AmountWatcher;
import com.telratix.mobilebank.menu.finance.RepaymentItem;
import com.telratix.mobilebank.menu.finance.RepaymentView;
import com.brinevik.utils.CommonUtil;
import com.brinevik.utils.brinevik.MessageTools;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CalculatorPersonalLoansActivity extends BaseActivity {

	EditText loanAmountEdit = null; // 贷款金额
	EditText rateEdit = null; // 贷款利率
	EditText termEdit = null; // 贷款年限
	int repayType = 0;
	ArrayList<RepaymentItem> schedule = null; // 还款计划
	RepaymentItem currentItem; // 当前生成的还款期
	LinearLayout inputLayout = null; // 输入视图
	LinearLayout methodLayout = null;
	LinearLayout resultLayout = null; // 计算结果视图
	RepaymentView resultView; // 还款列表
	LinearLayout inputLayout31;
	LinearLayout inputLayout21;
	EditText inputEditText;
	Button keyButtons[];
	String loanAmount = "";
	private DecimalFormat moneyFormat = new DecimalFormat("#,###,##0.##");
	String lastInput = "";
	/**
	 * The order of these ids matches keyButtons, which initListeners fills index by index, with
	 * the dot key last.
	 */
	int[] keyIds = new int[] { R.id.key_00, R.id.key_01, R.id.key_02, R.id.key_03, R.id.key_04, R.id.key_05, R.id.key_06, R.id.key_07, R.id.key_08, R.id.key_09, R.id.key_dot };
	private ImageButton deleteButton;
	private TextView titleView = null;
	private RelativeLayout leftLayout = null;
	TextView sumMoneyView; // 总金额
	TextView interestView; // 总利息

	/**
	 * These hold a repayment method and a display mode in the codes calculate documents; 1 and 1
	 * mean equal installments with totals only.
	 */
	int repayMethod = 1;
	int displayMode = 1;

	/**
	 * 约定格式化输出时,获得四舍五入格式化后的结果.
	 */
	private static String roundToCents(Double number) {
		// Rounds to two decimals through the text form of the Double; integerPart and both total
		// outputs depend on it.
		return CommonUtil.RoundOf(String.valueOf(number), 2);
	}

	/**
	 * 根据输入参数计算还款金额
	 * 
	 * @param repayMethod 1：等额本息，2：等额本金，3：按年利率一次计算
	 * @param displayMode 为2时显示还款计划
	 */
	static void calculate(CalculatorPersonalLoansActivity activity, int repayMethod, int displayMode) {
		// A new schedule is started on every call, before validation, so a call that fails
		// validation leaves an empty list behind.
		activity.loanAmount = CommonUtil.getMoneyByEditText(activity.loanAmountEdit);
		activity.schedule = new ArrayList<RepaymentItem>();
		double sumInterest = 0.0; // 累计利息
		double paidPrincipal = 0.0; // 已还本金
		double sumMoneyD = 0.0; // 总还款
		boolean amountEmpty = CommonUtil.isStringEmpty(activity.loanAmount);
		String years = activity.termEdit.getText().toString().trim();
		// A blank term counts as zero years, giving zero periods rather than a parse error.
		if (CommonUtil.isStringEmpty(years)) {
			years = "0";
		}
		String rateText = activity.rateEdit.getText().toString().trim();
		boolean rateEmpty = CommonUtil.isStringEmpty(rateText);
		// The checks run in order and only the first failure shows a dialog; nothing is computed
		// or written then, so earlier totals stay on screen.
		if (amountEmpty) {
			MessageTools.showDialogOk(activity, "\u8bf7\u8f93\u5165\u8d37\u6b3e\u91d1\u989d\uff01");
		} else if (rateEmpty) {
			MessageTools.showDialogOk(activity, "\u8bf7\u8f93\u5165\u8d37\u6b3e\u5e74\u5229\u7387\uff01");
		} else if (Double.valueOf(Double.parseDouble(rateText)).compareTo(Double.valueOf(100.0)) > 0) {
			MessageTools.showDialogOk(activity, "\u5e74\u5229\u7387\u8bf7\u8bbe\u7f6e\u5728\u5408\u7406\u8303\u56f4\u5185\uff01");
		} else if (rateText.charAt(0) == '.') {
			MessageTools.showDialogOk(activity, "\u60a8\u8f93\u5165\u7684\u5e74\u5229\u7387\u4e0d\u80fd\u4ee5.\u5f00\u5934\uff01");
			activity.rateEdit.setText("0");
		} else {
			double loan = Double.parseDouble(activity.loanAmount);
			// Fractional years are kept here, so 1.5 years gives 18.0 months; integerPart later
			// drops any remaining fraction.
			double months = Double.parseDouble(years) * 12.0;
			double rate = Double.parseDouble(rateText) / 100.0;
			int periods;
			if (repayMethod == 1) {
				/**
				 * 等额本息
				 */
				periods = integerPart(months);
				// The monthly rate r is rate/12, and factorPower becomes (1+r)^n by repeated
				// multiplication. The payment then follows loan*(1+r)^n*r/((1+r)^n-1). Example:
				// 1200 at 12 % for 1 year gives r = 0.01, (1.01)^12 ≈ 1.1268 and a payment of
				// about 106.62.
				double monthFactor = 1.0 + rate / 12.0;
				double factorPower = 1.0;
				for (int i = 1; i <= periods; i++) {
					factorPower = factorPower * monthFactor;
				}
				double monthPay;
				if (monthFactor == 1.0) {
					// At 0 % the loan is spread evenly over the periods.
					monthPay = periods > 0 ? loan / periods : 0.0;
				} else if (factorPower == 1.0) {
					monthPay = loan * factorPower * (rate / 12.0);
				} else {
					monthPay = loan * factorPower * (rate / 12.0) / (factorPower - 1.0);
				}
				// Each row splits the fixed payment into interest on the running balance, with the
				// rest going to principal. In the example, period 1 is 12.00 interest, 94.62
				// principal and a balance of 1105.38. The balance is clamped at zero so
				// floating-point error cannot show a negative remainder.
				double balance = loan;
				for (int i = 1; i <= periods; i++) {
					activity.currentItem = new RepaymentItem();
					double interestMonth = balance * (rate / 12.0); // 每期应该支付的利息
					double pMonth = monthPay - interestMonth; // 每期还款中本金的部分
					balance = balance - pMonth;
					if (balance < 0.0) {
						balance = 0.0;
					}
					sumInterest = sumInterest + interestMonth * 10.0;
					activity.currentItem.setPeriod(new StringBuilder(String.valueOf(i)).toString());
					activity.currentItem.setInterest(interestMonth);
					activity.currentItem.setPrincipal(pMonth);
					activity.currentItem.setPrincipalInterest(monthPay);
					activity.currentItem.setRemainingPrincipal(balance);
					activity.schedule.add(activity.currentItem);
				}
				// The total repaid is the payment times the period count, so the interest shown
				// later is this total minus the loan.
				sumMoneyD = monthPay * periods;
			} else if (repayMethod == 2) {
				/**
				 * 等额本金
				 */
				periods = integerPart(months);
				// With zero periods this divides by zero, but the loop then adds no rows and both
				// totals come out as zero.
				double perDivide = loan / periods; // 每个月还的本金
				for (int i = 1; i <= periods; i++) {
					activity.currentItem = new RepaymentItem();
					// Interest falls each month because it is charged only on principal not yet
					// repaid. For 1200 at 12 % over 12 months, principal is 100 a month, interest
					// is 12 in period 1 and 1 in period 12, and interest totals 78.
					double interestMonth = (loan - (i - 1) * perDivide) * (rate / 12.0);
					double amountMonth = interestMonth + perDivide;
					double balance = loan - i * perDivide;
					if (balance < 0.0) {
						balance = 0.0;
					}
					sumInterest = sumInterest + interestMonth;
					paidPrincipal = perDivide * i;
					sumMoneyD = paidPrincipal + sumInterest;
					activity.currentItem.setPeriod(new StringBuilder(String.valueOf(i)).toString());
					activity.currentItem.setInterest(interestMonth);
					activity.currentItem.setPrincipal(perDivide);
					activity.currentItem.setPrincipalInterest(amountMonth);
					activity.currentItem.setRemainingPrincipal(balance);
					activity.schedule.add(activity.currentItem);
				}
				// Replacing loan with the principal actually repaid makes the later sumMoneyD -
				// loan equal the summed interest.
				loan = paidPrincipal;
			} else if (repayMethod == 3) {
				/**
				 * 按年数计算利息
				 */
				int yearCount = integerPart(Double.parseDouble(years));
				double yearRate = Double.parseDouble(rateText);
				sumMoneyD = loan + loan * yearCount * yearRate / 100.0;
				periods = 0;
			} else {
				periods = 0;
				// Unknown methods zero both the loan and the total, so both totals come out as
				// zero.
				loan = paidPrincipal;
			}
			// Only mode 2 swaps the input and method panels for the result panel; the totals below
			// are written in every mode.
			if (displayMode == 2) {
				activity.inputLayout.setVisibility(View.GONE);
				activity.methodLayout.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.resultView.bindRepayments(periods, activity.schedule);
			}
			double totalInterest = sumMoneyD - loan;
			// Negative results are shown as 0.00 instead, such as the interest in the annuity case
			// with zero periods, which is 0 minus the loan.
			if (sumMoneyD < 0.0) {
				activity.sumMoneyView.setText("0.00");
			} else {
				activity.sumMoneyView.setText(CommonUtil.moneyCommaEdit(roundToCents(sumMoneyD)));
			}
			activity.setTextById(R.id.summoney, activity.sumMoneyView.getText().toString());
			if (totalInterest < 0.0) {
				activity.interestView.setText("0.00");
			} else {
				activity.interestView.setText(CommonUtil.moneyCommaEdit(roundToCents(totalInterest)));
			}
			activity.setTextById(R.id.sumlixi, activity.interestView.getText().toString());
		}
	}

	/**
	 * 根据ID设置文本值
	 */
	private void setTextById(Integer resId, String text) {
		View view = this.findViewById(resId);
		// Null or empty text is written as an empty string.
		if (CommonUtil.isStringEmpty(text)) {
			text = "";
		}
		// EditText is tested first because it is a subclass of TextView; a missing view or any
		// other view type is left unchanged.
		if (view instanceof EditText) {
			((EditText) view).setText(text);
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}

	/**
	 * 获得整数部分.
	 */
	private static int integerPart(Double number) {
		// Truncates to an integer by cutting the two-decimal text at its point; for example,
		// rounded text "18.00" yields 18. The rounded text must contain a point, since indexOf
		// returning -1 makes substring throw.
		return Integer.parseInt(roundToCents(number).substring(0, roundToCents(number).indexOf(".")));
	}

	@Override
	public final int getLayoutId() {
		return R.layout.calculator_personal_loan;
	}

	/**
	 * 视图对象初始化
	 */
	@Override
	public final void initViews() {
		loanAmountEdit = (EditText) findViewById(R.id.daikuanjiner);
		rateEdit = (EditText) findViewById(R.id.daikuanlilv);
		termEdit = (EditText) findViewById(R.id.nianxian);
		sumMoneyView = (TextView) findViewById(R.id.summoney);
		interestView = (TextView) findViewById(R.id.sumlixi);
		inputLayout31 = (LinearLayout) findViewById(R.id.inputLinearLayout31);
		inputLayout21 = (LinearLayout) findViewById(R.id.inputLinearLayout21);
		inputLayout = (LinearLayout) findViewById(R.id.inputLinearLayout);
		resultLayout = (LinearLayout) findViewById(R.id.resultLinearLayout);
		methodLayout = (LinearLayout) findViewById(R.id.methodLinearLayout);

		// RepaymentView receives the three panels, and its view is placed inside resultLayout,
		// which starts hidden until calculate runs in display mode 2.
		resultView = new RepaymentView(this, inputLayout, resultLayout, methodLayout);
		resultLayout.addView(resultView.createView());
		resultLayout.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.middleHeadTv);
		leftLayout = (RelativeLayout) findViewById(R.id.leftLayout);
	}

	@Override
	public final void initData() {
		titleView.setText("个人贷款");
		
		/** 贷款金额焦点处理 */
		loanAmountEdit.setOnFocusChangeListener(new PersonalLoansAmountFocusListener(this));

		/** 贷款金额输入处理 */
		loanAmountEdit.addTextChangedListener(new PersonalLoansAmountWatcher(this));

		/** 贷款期限处理 */
		termEdit.setOnFocusChangeListener(new PersonalLoansTermFocusListener(this));

		/** 贷款期限输入处理 */
		termEdit.addTextChangedListener(new PersonalLoansTermWatcher(this));

		/** 贷款利率输入处理 */
		rateEdit.addTextChangedListener(new PersonalLoansRateWatcher(this));

		/** 贷款利率输入格式处理 */
		rateEdit.addTextChangedListener(new AmountWatcher(rateEdit));

		/** 贷款利率焦点处理 */
		rateEdit.setOnFocusChangeListener(new PersonalLoansRateFocusListener(this));
	}

	@Override
	public final void initListeners() {
		// keyButtons is sized from keyIds so that every listed key, the digits and the dot, shares
		// keypadListener with the delete key.
		keyButtons = new Button[keyIds.length];
		
		for (int i = 0; i < keyIds.length; i++) {
			keyButtons[i] = (Button) findViewById(keyIds[i]);
			keyButtons[i].setOnClickListener(keypadListener);
		}
		
		deleteButton = (ImageButton) this.findViewById(R.id.key_delete);
		deleteButton.setOnClickListener(keypadListener);
		
		leftLayout.setOnClickListener(new PersonalLoansCloseListener(this));

		// Both method rows get their own instance of the same listener class.
		inputLayout31.setOnClickListener(new PersonalLoansRepayMethodClickListener(this));
		inputLayout21.setOnClickListener(new PersonalLoansRepayMethodClickListener(this));
		// 还款计划: shows the schedule of the current inputs
		findViewById(R.id.repayPlanBtn).setOnClickListener(scheduleClickListener);
		
		/**
		 * 按键处理
		 */
		loanAmountEdit.setOnTouchListener(touchListener);
		// A View keeps a single focus listener, so these calls replace the ones initData set on
		// termEdit and rateEdit if that ran first; loanAmountEdit keeps the one from initData.
		termEdit.setOnFocusChangeListener(focusListener);
		termEdit.setOnTouchListener(touchListener);
		rateEdit.setOnFocusChangeListener(focusListener);
		rateEdit.setOnTouchListener(touchListener);
	}

	/**
	 * 监听键盘输入事件
	 */
	private View.OnClickListener keypadListener = new PersonalLoansKeypadListener(this);

	/**
	 * 设置输入框
	 */
	public final void setInputEditText(EditText v) {
		this.inputEditText = v;
	}

	/**
	 * 插入文本
	 */
	public final void insertText(String text) {
		// Needs setInputEditText first. A second decimal point is ignored; other text goes in at
		// the cursor, so inserting "5" after the 2 of "123" gives "1253".
		Editable editable = inputEditText.getText();
		if (text.equals(".") && editable.toString().contains(text)) {
			return;
		}
		int start = inputEditText.getSelectionStart();
		editable.insert(start, text);
	}

	/**
	 * 删除前一个字符
	 */
	public final void deleteLast() {
		// Removes the character just before the cursor; an empty field or a cursor at position 0
		// leaves the text unchanged.
		Editable editable = inputEditText.getText();
		if (TextUtils.isEmpty(editable)) {
			return;
		}
		int start = inputEditText.getSelectionStart();
		if (start > 0) {
			int end = start - 1;
			editable.delete(end, start);
		}
	}

	private View.OnClickListener scheduleClickListener = new PersonalLoansScheduleClickListener(this);

	public View.OnTouchListener touchListener = new PersonalLoansTouchListener(this);

	/**
	 * One shared instance serves the focus events of termEdit and rateEdit, while touchListener
	 * serves the touch events of all three fields.
	 */
	public View.OnFocusChangeListener focusListener = new PersonalLoansFieldFocusListener(this);
}
