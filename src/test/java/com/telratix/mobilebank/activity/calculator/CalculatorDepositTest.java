/*
 * Tests for the deposit calculators, run through their screens. The static helpers type, text,
 * pick and day are shared within the package: type and text are also used by CalculatorLoanTest.
 * type touches a field so the in-app keypad writes into it, then clicks the key views. pick opens
 * a date view's dialog and confirms a day counted from today. day gives the expected text for a
 * date. Expected sums are worked out from the rates the screens show, using 360-day years.
 */
package com.telratix.mobilebank.activity.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telratix.mobilebank.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The deposit calculators through their screens: keypad typing, date pickers, tabs and the term dialog. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorDepositTest {

	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * JUnit builds a new instance for each test, so this captures the default zone in force before
	 * that test switches it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	/** The expected dates come from millisecond sums: a zone without summer time keeps them whole. */
	@Before
	public void utc() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		DAY.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void restoreZone() {
		// Only the default zone is restored. DAY stays on UTC, which matches how it is used here.
		TimeZone.setDefault(zone);
	}

	/** Touches the field (making it the keypad's target) and presses the keypad keys of the text; '<' deletes. */
	static void type(Activity a, int fieldId, String keys) {
		View field = a.findViewById(fieldId);
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// A digit maps to the view named "key_0" plus the digit, so '7' looks up key_07. Any other
		// character besides '.' and '<' finds no view.
		for (char c : keys.toCharArray()) {
			int id = c == '.' ? R.id.key_dot : c == '<' ? R.id.key_delete
					: a.getResources().getIdentifier("key_0" + c, "id", a.getPackageName());
			a.findViewById(id).performClick();
		}
		// Idling lets the updates the keys post reach the result fields before they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the date view and picks the day `days` from today in the dialog that opens. */
	static void pick(Activity a, int dateViewId, int days) {
		a.findViewById(dateViewId).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		// Calendar.add carries over month and year, so -10 from the 5th of a month lands in the
		// previous month.
		c.add(Calendar.DATE, days);
		d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The positive button commits the date the way a user would, which runs the screen's date
		// checks.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String day(int days) {
		// days * 86400000L is a long product: 500 days is 43,200,000,000 ms, beyond the int range.
		// With UTC, adding whole days never shifts the date by a summer-time hour.
		return DAY.format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	@Test
	public void currentDepositComputesTypedAmountOverPickedDates() {
		CalculatorCurrentDepositActivity a = Robolectric.buildActivity(CalculatorCurrentDepositActivity.class).setup().get();
		type(a, R.id.money, "10000");
		// 1 day at 2.145 %: 10000 + 10000 * 0.02145 / 360
		assertEquals("10,000.60", text(a, R.id.moneySum));

		pick(a, R.id.extractDate, 100);
		// 91-180 days: 2.85 * 0.6 = 1.71 %, 10000 * 0.0171 * 100 / 360 = 47.50
		assertEquals("1.71", text(a, R.id.apr));
		assertEquals("10,047.50", text(a, R.id.moneySum));
	}

	@Test
	public void currentDepositRateBandsAndDateChecks() {
		CalculatorCurrentDepositActivity a = Robolectric.buildActivity(CalculatorCurrentDepositActivity.class).setup().get();
		type(a, R.id.money, "10000");
		// At 30 days the rate field is left empty, and the sum shows 0.00.
		pick(a, R.id.extractDate, 30);
		assertEquals("", text(a, R.id.apr)); // up to 90 days the rate is to be typed
		assertEquals("0.00", text(a, R.id.moneySum));
		pick(a, R.id.extractDate, 200);
		// Over 200 days: 10000 * 0.0183 * 200 / 360 = 101.67.
		assertEquals("1.830", text(a, R.id.apr)); // 3.05 * 0.6, rounded to three places
		assertEquals("10,101.67", text(a, R.id.moneySum));
		pick(a, R.id.extractDate, 400);
		// Over 400 days at 1.95 %: 10000 * 0.0195 * 400 / 360 = 216.67.
		assertEquals("1.95", text(a, R.id.apr));
		assertEquals("10,216.67", text(a, R.id.moneySum));

		// A store date 500 days ahead falls after the extract date at 400, so it is refused and
		// put back to today.
		pick(a, R.id.storeDate, 500);
		assertEquals("存入日期不能大于提取日期", ShadowToast.getTextOfLatestToast());
		assertEquals(day(0), text(a, R.id.storeDate));
		// resets that are still out of range stop instead of recursing
		pick(a, R.id.storeDate, -10);
		pick(a, R.id.extractDate, -5);
		// Store -3 falls after extract -5. Today, the reset value, is after it too, so the date
		// stays today.
		pick(a, R.id.storeDate, -3);
		assertEquals(day(0), text(a, R.id.storeDate));
		pick(a, R.id.extractDate, 20);
		pick(a, R.id.storeDate, 5);
		// Extract +2 falls before store +5. Its reset to tomorrow is still before store +5, so it
		// stays at day(1) and the toast is shown.
		pick(a, R.id.extractDate, 2);
		assertEquals(day(1), text(a, R.id.extractDate));
		assertEquals("存入日期不能大于提取日期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void depositAgreementComputesWithinOneYear() {
		CalculatorDepositAgreementActivity a = Robolectric.buildActivity(CalculatorDepositAgreementActivity.class).setup().get();
		type(a, R.id.money, "20");
		// Clearing the toasts makes the next assertion see only the toast raised when focus leaves
		// the amount of 20 for the rate field.
		ShadowToast.reset();
		type(a, R.id.apr, "");
		assertEquals("50元起存", ShadowToast.getTextOfLatestToast());
		// "<<" deletes the "20" before 10000 is typed.
		type(a, R.id.money, "<<10000");
		pick(a, R.id.extractDate, 360);
		assertEquals("10,115.00", text(a, R.id.moneySum)); // 10000 * 1.15 % * 360 / 360
		pick(a, R.id.extractDate, 400);
		assertEquals("存取年限不能超过一年", ShadowToast.getTextOfLatestToast());
		// The over-a-year extract date is put back to tomorrow: 10000 * 0.0115 / 360 = 0.32.
		assertEquals(day(1), text(a, R.id.extractDate));
		assertEquals("10,000.32", text(a, R.id.moneySum));
		// Five deletes clear "10000". An amount of 2 over one day earns under half a cent.
		type(a, R.id.money, "<<<<<2");
		assertEquals("2.00", text(a, R.id.moneySum));
		// a reset that is still over a year stops instead of recursing
		pick(a, R.id.storeDate, -400);
		// Store -400 to extract +2 is 402 days. The reset to tomorrow still gives 401, so it stops
		// there.
		pick(a, R.id.extractDate, 2);
		assertEquals(day(1), text(a, R.id.extractDate));
	}

	@Test
	public void noticeDepositTermsAndDates() {
		CalculatorNoticeDepositActivity a = Robolectric.buildActivity(CalculatorNoticeDepositActivity.class).setup().get();
		type(a, R.id.money, "10000");
		assertEquals("10,000.27", text(a, R.id.moneySum)); // 1 day at 0.96 %
		// The week tab sets a 7-day term: its rate, and an extract date one week out.
		a.findViewById(R.id.txtWeek).performClick();
		assertEquals("1.620", text(a, R.id.apr));
		assertEquals(day(7), text(a, R.id.extractDate));
		assertEquals("10,003.15", text(a, R.id.moneySum)); // 10000 * 1.62 % * 7 / 360
		// A store date 30 days ahead falls after the 7-day extract date.
		pick(a, R.id.storeDate, 30);
		assertEquals("存入日期不能大于提取日期", ShadowToast.getTextOfLatestToast());
		assertEquals(day(0), text(a, R.id.storeDate));
		// An extract date before the store date of today is put back to tomorrow.
		pick(a, R.id.extractDate, -1);
		assertEquals(day(1), text(a, R.id.extractDate));
		pick(a, R.id.storeDate, -5);
		pick(a, R.id.extractDate, -2);
		pick(a, R.id.storeDate, -1); // reset to today is still after the extract date
		assertEquals(day(0), text(a, R.id.storeDate));
	}

	@Test
	public void installmentTermsSetRateAndResults() {
		CalculatorInstallmentActivity a = Robolectric.buildActivity(CalculatorInstallmentActivity.class).setup().get();
		// An amount of 3, then moving to the rate field, raises the toast checked below.
		type(a, R.id.txtSaveAmt, "3");
		ShadowToast.reset();
		type(a, R.id.txtYearRate, "");
		assertEquals("5元起存", ShadowToast.getTextOfLatestToast());
		// "<" deletes the 3, leaving 100 a month over the default 12 months.
		type(a, R.id.txtSaveAmt, "<100");
		assertEquals("1,200.00", text(a, R.id.txtTotalAmt));
		assertEquals("1,218.33", text(a, R.id.txtFullAmt)); // 2.82 * 100 * 12 * 13 / 2 / 1200 + 1200
		a.findViewById(R.id.txtYear_3).performClick();
		// Three years, 36 payments: 3600 + 2.805 * 100 * 36 * 37 / 2 / 1200 = 3600 + 155.68.
		assertEquals("2.805", text(a, R.id.txtYearRate));
		assertEquals("3,600.00", text(a, R.id.txtTotalAmt));
		assertEquals("3,755.68", text(a, R.id.txtFullAmt));
		a.findViewById(R.id.txtYear_5).performClick();
		// Five years, 60 payments: 6000 + 3.025 * 100 * 60 * 61 / 2 / 1200 = 6000 + 461.31.
		assertEquals("3.025", text(a, R.id.txtYearRate));
		assertEquals("6,461.31", text(a, R.id.txtFullAmt));
	}

	/** A point typed first gets its 0: the amount is read as a number, not as a lone ".". */
	@Test
	public void amountStartingWithPointReadsAsNumber() {
		CalculatorLumpSumActivity a = Robolectric.buildActivity(CalculatorLumpSumActivity.class).setup().get();
		type(a, R.id.txtSaveAmt, ".5");
		assertEquals("0.5", text(a, R.id.txtSaveAmt));
	}

	@Test
	public void lumpSumTermDialogSetsTermAndRate() {
		CalculatorLumpSumActivity a = Robolectric.buildActivity(CalculatorLumpSumActivity.class).setup().get();
		type(a, R.id.txtSaveAmt, "10000");
		assertEquals("10,070.50", text(a, R.id.txtFullAmt)); // 3 months at 2.82 %
		a.findViewById(R.id.linearSaveType).performClick();
		// Picking the one-year radio button closes the dialog at once and sets the one-year rate:
		// 10000 * 3.3 % = 330.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(R.id.save1_3ZhengBtn)).performClick();
		assertFalse(d.isShowing());
		assertEquals("一年", text(a, R.id.txtSaveType));
		assertEquals("3.300", text(a, R.id.txtYearRate));
		assertEquals("10,330.00", text(a, R.id.txtFullAmt));
		a.findViewById(R.id.linearSaveType).performClick();
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		// When reopened, the dialog shows the current term as checked.
		assertEquals(true, ((RadioButton) d.findViewById(R.id.save1_3ZhengBtn)).isChecked());
		((RadioButton) d.findViewById(R.id.save1_6ZhengBtn)).performClick();
		// Idling lets the new term's result reach the field before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12,250.00", text(a, R.id.txtFullAmt)); // 60 months at 4.5 %: 10000 * 0.045 / 12 * 60
	}
}
