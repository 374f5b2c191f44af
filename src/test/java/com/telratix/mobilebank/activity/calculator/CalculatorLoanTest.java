/*
 * Tests for the loan and prepayment calculators, run through their screens. Amounts are typed with
 * the keypad helper from CalculatorDepositTest. Month views are set through pickMonth and its
 * day-less date picker. After typing the amount, term and rate, tapping a method tab works out the
 * results. Later tests write the screen fields (totalMonths, passedMonths) directly to reach the
 * rate bands and edge cases. Monthly rates are the yearly rate / 12, so 6 % gives r = 0.005.
 */
package com.telratix.mobilebank.activity.calculator;

import static com.telratix.mobilebank.activity.calculator.CalculatorDepositTest.text;
import static com.telratix.mobilebank.activity.calculator.CalculatorDepositTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.telratix.mobilebank.R;

import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The loan and prepayment calculators through their screens, then the branches their figures rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorLoanTest {

	/** "yyyy-MM" of this month plus `months`; with `chinese` as "yyyy年M月". */
	static String month(int months, boolean chinese) {
		// Calendar.add carries into the year, and %02d pads the month, so March shows as "-03".
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, months);
		int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
		return chinese ? y + "年" + m + "月" : String.format("%d-%02d", y, m);
	}

	/** Taps a month view and picks this month plus `months` in the month picker; the day column is hidden. */
	static void pickMonth(Activity a, int viewId, int months) {
		a.findViewById(viewId).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Resources sys = Resources.getSystem();
		// The picker's day and year columns are found by their system resource names. The day
		// column must be hidden and the year shown.
		assertEquals(View.GONE, d.getDatePicker().findViewById(sys.getIdentifier("day", "id", "android")).getVisibility());
		assertEquals(View.VISIBLE, d.getDatePicker().findViewById(sys.getIdentifier("year", "id", "android")).getVisibility());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, months);
		// The day is set to 1, which exists in every month. Only the year and month matter, since
		// the day column is hidden.
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Activity a, int id) {
		// Clicks the view and idles the main looper, so the results are written before they are
		// read.
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void personalLoanBothMethodsAndSchedule() {
		CalculatorPersonalLoansActivity a = Robolectric.buildActivity(CalculatorPersonalLoansActivity.class).setup().get();
		type(a, R.id.daikuanjiner, "120000");
		type(a, R.id.nianxian, "1");
		// equal instalments at 7.05 %: 12 * 120000 * f * r / (f - 1), r = 0.0705 / 12, f = (1 + r)^12
		assertEquals("124,631.71", text(a, R.id.summoney));
		assertEquals("4,631.71", text(a, R.id.sumlixi));
		// Equal principal: 120000 * 0.005875 = 705 in the first month, and 705 * 78 / 12 = 4582.50
		// in total.
		tap(a, R.id.inputLinearLayout31);
		// equal principal: interest 120000 * r * (12 + 11 + ... + 1) / 12
		assertEquals("124,582.50", text(a, R.id.summoney));
		assertEquals("4,582.50", text(a, R.id.sumlixi));

		// The schedule view hides the inputs and shows the result list.
		tap(a, R.id.repayPlanBtn);
		assertEquals(View.GONE, a.findViewById(R.id.inputLinearLayout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.resultLinearLayout).getVisibility());
		ListView list = (ListView) a.findViewById(R.id.financeListView);
		// A 12-month loan gives 13 entries, and index 1 holds the first month: 705 interest, 10000
		// principal, 110000 left.
		assertEquals(13, list.getAdapter().getCount());
		Map<?, ?> first = (Map<?, ?>) list.getAdapter().getItem(1);
		assertEquals("705.00", first.get("strCHLixi"));
		assertEquals("10,000.00", first.get("strCHBenJin"));
		assertEquals("10,705.00", first.get("strCHBenXi"));
		assertEquals("110,000.00", first.get("strSYBenJin"));
	}

	@Test
	public void personalLoanZeroRateAndMessages() {
		CalculatorPersonalLoansActivity a = Robolectric.buildActivity(CalculatorPersonalLoansActivity.class).setup().get();
		// An amount of 20, then moving on to the term field, raises the toast checked below.
		type(a, R.id.daikuanjiner, "20");
		type(a, R.id.nianxian, "");
		assertEquals("50元起贷", ShadowToast.getTextOfLatestToast());
		// Four deletes and a 0 set the rate to zero.
		type(a, R.id.daikuanlilv, "<<<<0");
		type(a, R.id.daikuanjiner, "<<10000");
		type(a, R.id.nianxian, "1");
		// 0 %: the loan is paid back in 12 equal parts, no interest
		assertEquals("10,000.00", text(a, R.id.summoney));
		assertEquals("0.00", text(a, R.id.sumlixi));
		// With the rate emptied, typing an amount brings up an alert dialog. Its message is
		// compared as an escaped string.
		type(a, R.id.daikuanlilv, "<");
		type(a, R.id.daikuanjiner, "0");
		assertEquals("\u8bf7\u8f93\u5165\u8d37\u6b3e\u5e74\u5229\u7387\uff01",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void repaymentComputesBothMethods() {
		CalculatorRepaymentActivity a = Robolectric.buildActivity(CalculatorRepaymentActivity.class).setup().get();
		type(a, R.id.money, "120000");
		type(a, R.id.years, "1");
		assertEquals("12", text(a, R.id.tvPayTimes));
		// One delete and a 6 leave a 6 % rate, so r = 0.005.
		type(a, R.id.edtRate, "<6");
		tap(a, R.id.tvDebx);
		// M = 120000 r (1+r)^12 / ((1+r)^12 - 1), r = 0.005; one month paid
		assertEquals("10327.97", text(a, R.id.edtPayMoney));
		assertEquals("600.00", text(a, R.id.edtPayInterest));
		// The first payment leaves 120000 - 9727.97 = 110272.03. Adding 0.5 % gives 110823.39.
		assertEquals("110823.39", text(a, R.id.edtThisMonthPay));
		// Total interest is 12 * 10327.97 - 120000 = 3935.64. Less the 600 and 551.36 of the first
		// two months, that gives about 2784.3.
		assertEquals("2784.30", text(a, R.id.edtSaveInterest));
		tap(a, R.id.tvDebj);
		// 10000 principal a month; interest 600 on the first month
		assertEquals("10600.00", text(a, R.id.edtPayMoney));
		// 110000 left plus its 550 of interest. Saved: 3900 - 600 - 550 = 2750.
		assertEquals("110550.00", text(a, R.id.edtThisMonthPay));
		assertEquals("2750.00", text(a, R.id.edtSaveInterest));

		// Focusing the amount field directly makes key_dot target it. A point there is refused
		// with a toast.
		a.findViewById(R.id.money).requestFocus();
		tap(a, R.id.key_dot);
		assertEquals("请输入整数", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void repaymentRateBands() {
		CalculatorRepaymentActivity a = Robolectric.buildActivity(CalculatorRepaymentActivity.class).setup().get();
		Spinner spinner = (Spinner) a.findViewById(R.id.spinnerRate);
		AdapterView.OnItemSelectedListener l = spinner.getOnItemSelectedListener();
		// Spinner position 1 maps the term to a rate: over 60 months 4.28, 37 to 60 months 4.16,
		// 36 months 3.97, 12 months 3.91, 6 months and below 3.53. The field is locked while a
		// listed rate applies.
		int[] months = { 61, 60, 36, 12, 6, 0 };
		String[] business = { "4.28", "4.16", "3.97", "3.91", "3.53", "3.53" };
		for (int i = 0; i < months.length; i++) {
			a.totalMonths = months[i];
			l.onItemSelected(spinner, null, 1, 1);
			assertEquals(business[i], a.rateEdit.getText().toString());
			assertFalse(a.rateEdit.isEnabled());
		}
		// The monthly rate follows the last rate chosen, divided by 12.
		assertEquals(0.0353 / 12, a.monthlyRate, 1e-12);
		// After the tvPublic tab, position 9 gives 4.5 above 60 months and 4.0 at 60 months.
		tap(a, R.id.tvPublic);
		a.totalMonths = 61;
		l.onItemSelected(spinner, null, 9, 9);
		assertEquals("4.5", a.rateEdit.getText().toString());
		a.totalMonths = 60;
		l.onItemSelected(spinner, null, 9, 9);
		assertEquals("4.0", a.rateEdit.getText().toString());
		// Position 0 unlocks the field and sets it to "0", so the rate can be typed, with a
		// leading point read as 0.5.
		l.onItemSelected(spinner, null, 0, 0); // manual
		assertEquals("0", a.rateEdit.getText().toString());
		assertEquals(true, a.rateEdit.isEnabled());
		type(a, R.id.edtRate, ".5");
		assertEquals("0.5", a.rateEdit.getText().toString());
	}

	@Test
	public void prepaymentMonthChecks() {
		CalculatorRepaymentActivity a = Robolectric.buildActivity(CalculatorRepaymentActivity.class).setup().get();
		// Opening the pay-date picker before any term is entered gives the zero-period toast.
		tap(a, R.id.payDate);
		assertEquals("贷款期限不能为0期", ShadowToast.getTextOfLatestToast());
		type(a, R.id.years, "1");
		// Last month is before the first payment month, so the pay date is put back to next month.
		pickMonth(a, R.id.payDate, -1);
		assertEquals("预计提前还款时间不能小于第一次还款时间", ShadowToast.getTextOfLatestToast());
		assertEquals(month(1, false), text(a, R.id.payDate));
		// Month 13 of a 12-period loan is refused, and passedMonths keeps the 1 from the reset.
		// Month 12 is accepted as 12.
		pickMonth(a, R.id.payDate, 13);
		assertEquals("还款期数不能大于总期数", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.passedMonths);
		pickMonth(a, R.id.payDate, 12);
		assertEquals(12, a.passedMonths);
		// Emptying the years and typing 6 months leaves a 6-period loan, while the pay date stays
		// at month 12.
		type(a, R.id.years, "<");
		type(a, R.id.months, "6");
		pickMonth(a, R.id.firstDate, 1); // 11 of 6 periods, and the reset (12 of 6) as well: no recursion
		assertEquals("还款期数不能大于总期数", ShadowToast.getTextOfLatestToast());
		assertEquals(month(0, false), text(a, R.id.firstDate));

		CalculatorPartRepaymentActivity p = Robolectric.buildActivity(CalculatorPartRepaymentActivity.class).setup().get();
		tap(p, R.id.firstDate);
		assertEquals("贷款期限不能为0期", ShadowToast.getTextOfLatestToast());
		type(p, R.id.months, "6");
		// The part-repayment screen applies the same checks. A pay date 7 months ahead exceeds 6
		// periods and is reset to next month. A first date 2 months ahead falls after that pay
		// date and is reset to this month.
		pickMonth(p, R.id.payDate, 7);
		assertEquals("还款期数不能大于总期数", ShadowToast.getTextOfLatestToast());
		assertEquals(month(1, false), text(p, R.id.payDate));
		pickMonth(p, R.id.firstDate, 2);
		assertEquals("预计提前还款时间不能小于第一次还款时间", ShadowToast.getTextOfLatestToast());
		assertEquals(month(0, false), text(p, R.id.firstDate));
	}

	@Test
	public void partRepaymentBothReductions() {
		CalculatorPartRepaymentActivity a = Robolectric.buildActivity(CalculatorPartRepaymentActivity.class).setup().get();
		type(a, R.id.money, "120000");
		type(a, R.id.years, "1");
		type(a, R.id.edtRate, "<6");
		type(a, R.id.edtPay, "20000");
		// This month's payment becomes 10327.97 + the 20000 prepaid.
		tap(a, R.id.tvDebx);
		// keep the term: the rest after this month less 20000 is spread over 10 new equal payments
		assertEquals("10327.97", text(a, R.id.edtPayMoney));
		assertEquals("600.00", text(a, R.id.edtPayInterest));
		assertEquals("30327.97", text(a, R.id.edtThisMonthPay));
		assertEquals("8272.56", text(a, R.id.edtNextMonthPay));
		assertEquals("554.11", text(a, R.id.edtSaveInterest));
		assertEquals(month(11, true), text(a, R.id.edtLastPayTime));
		tap(a, R.id.tvReduceMonth);
		// keep the payment: 8 more months
		assertEquals("10289.64", text(a, R.id.edtNextMonthPay));
		assertEquals("962.61", text(a, R.id.edtSaveInterest));
		assertEquals(month(9, true), text(a, R.id.edtLastPayTime));
	}

	@Test
	public void prepaymentSlips() {
		CalculatorPartRepaymentActivity p = Robolectric.buildActivity(CalculatorPartRepaymentActivity.class).setup().get();
		type(p, R.id.money, "100000");
		type(p, R.id.months, "7");
		type(p, R.id.edtRate, "<6");
		// Equal principal over 7 months at a 6 % rate, on 100000.
		tap(p, R.id.tvDebj);
		// equal principal 100000 / 7 = 14285.71 a month (not 14285), plus 500 interest
		assertEquals("14785.71", text(p, R.id.edtPayMoney));
		assertEquals("14714.29", text(p, R.id.edtThisMonthPay));
		type(p, R.id.months, "<");
		tap(p, R.id.tvDebj); // no periods: no division by zero
		assertEquals("0", text(p, R.id.edtPayMoney));
		type(p, R.id.months, "1");
		tap(p, R.id.tvDebx); // prepayment month past the schedule's last row
		assertEquals("0", text(p, R.id.edtThisMonthPay));

		CalculatorRepaymentActivity a = Robolectric.buildActivity(CalculatorRepaymentActivity.class).setup().get();
		type(a, R.id.money, "120000");
		type(a, R.id.years, "1");
		type(a, R.id.edtRate, "<6");
		// With no months passed, the prepayment falls in the first month: 120000 + 600 due now.
		// The interest saved is the 3935.6 total less that 600, give or take rounding.
		a.passedMonths = 0;
		tap(a, R.id.tvDebx);
		assertEquals("120600.00", text(a, R.id.edtThisMonthPay));
		assertEquals("3335.66", text(a, R.id.edtSaveInterest));
		tap(a, R.id.tvDebj);
		// equal principal: all interest (3900) but this month's 600
		assertEquals("120600.00", text(a, R.id.edtThisMonthPay));
		assertEquals("3300.00", text(a, R.id.edtSaveInterest));
		// The pay date set 12 months ahead stays when the term drops to 6, leaving more months
		// passed than periods.
		pickMonth(a, R.id.payDate, 12);
		type(a, R.id.years, "<");
		type(a, R.id.months, "6");
		tap(a, R.id.tvDebx); // 12 months passed of 6
		assertEquals("0", text(a, R.id.edtPayMoney));
	}
}
