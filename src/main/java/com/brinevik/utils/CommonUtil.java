/*
 * The field helpers read or rewrite an EditText's text, and both format methods work through
 * keepNumber and setIfChanged. The number helpers round text or doubles with BigDecimal HALF_UP
 * and insert grouping commas. Amounts therefore travel as plain digit text: getMoneyByEditText
 * strips the commas for parsing, and moneyCommaEdit puts them back for display.
 */
package com.brinevik.utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text helpers of the calculators: amounts read from and normalised in their fields, rounding and
 * thousands separators for the results.
 */
public final class CommonUtil {

	private CommonUtil() {
	}

	/** True for null or "". */
	public static boolean isStringEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The field's amount as plain text without grouping commas; an empty field gives "0". */
	public static String getMoneyByEditText(EditText edit) {
		String text = edit.getText().toString().replace(",", "").trim();
		// Example: "1,250.5 " gives "1250.5".
		return text.length() == 0 ? "0" : text;
	}

	/**
	 * Keeps digits and one '.', drops leading zeros (a leading '.' gets a 0), at most
	 * maxIntDigits digits before the '.' and two after it. Never adds ','. Sets the text only
	 * when it changes, so it may be called from the field's own TextWatcher.
	 */
	public static void formatMoneyEditText(EditText edit, int maxIntDigits) {
		String text = edit.getText().toString();
		String s = keepNumber(text);
		int dot = s.indexOf('.');
		String intPart = dot < 0 ? s : s.substring(0, dot);
		String decPart = dot < 0 ? null : s.substring(dot + 1);
		// Example with maxIntDigits 8: "00012.345" becomes "12.34"; "000" becomes "0" because one
		// digit always remains.
		while (intPart.length() > 1 && intPart.charAt(0) == '0') {
			intPart = intPart.substring(1);
		}
		if (dot >= 0 && intPart.length() == 0) {
			intPart = "0";
		}
		// Extra digits at the end are dropped, not rounded: "123456" with maxIntDigits 4 gives
		// "1234".
		if (intPart.length() > maxIntDigits) {
			intPart = intPart.substring(0, maxIntDigits);
		}
		if (decPart != null && decPart.length() > 2) {
			decPart = decPart.substring(0, 2);
		}
		setIfChanged(edit, text, decPart == null ? intPart : intPart + "." + decPart);
	}

	/**
	 * Keeps digits and one '.', and rounds a rate with more than three decimals (such as a
	 * computed "1.8299999999999998") to three. Sets the text only when it changes.
	 */
	public static void formatRateEditText(EditText edit) {
		String text = edit.getText().toString();
		String s = keepNumber(text);
		int dot = s.indexOf('.');
		if (dot >= 0 && s.length() - dot - 1 > 3) {
			// toPlainString keeps trailing zeros, so "0.12951" becomes "0.130".
			s = new BigDecimal(s).setScale(3, RoundingMode.HALF_UP).toPlainString();
		}
		setIfChanged(edit, text, s);
	}

	/** Rounds a decimal text half-up to the given places; the result always holds a '.'. */
	public static String RoundOf(String number, int places) {
		// Example: "7" with 2 places gives "7.00"; with 0 places it gives "7", and ".0" is then
		// appended to make "7.0". Text that is not a number throws NumberFormatException.
		String s = new BigDecimal(number.trim()).setScale(places, RoundingMode.HALF_UP).toPlainString();
		return s.indexOf('.') < 0 ? s + ".0" : s;
	}

	/**
	 * Rounds half-up to the given places. With keepZeros the text has exactly that many decimals
	 * ("12.50"); without it trailing zeros are dropped ("12.5").
	 */
	public static String RoundOf(double number, int places, boolean keepZeros) {
		// BigDecimal cannot hold NaN or infinity, so these come back as "NaN" or "Infinity".
		if (Double.isNaN(number) || Double.isInfinite(number)) {
			return String.valueOf(number);
		}
		// Going through String.valueOf avoids binary noise: 2.675 stays 2.675 and rounds to 2.68,
		// where new BigDecimal(2.675) would round to 2.67.
		BigDecimal value = new BigDecimal(String.valueOf(number)).setScale(places, RoundingMode.HALF_UP);
		return keepZeros ? value.toPlainString() : value.stripTrailingZeros().toPlainString();
	}

	/** Puts thousands separators into a plain decimal text: "10050.00" gives "10,050.00". */
	public static String moneyCommaEdit(String money) {
		if (isStringEmpty(money)) {
			return money;
		}
		String s = money.replace(",", "");
		int start = s.startsWith("-") ? 1 : 0;
		int dot = s.indexOf('.');
		int end = dot < 0 ? s.length() : dot;
		for (int i = start; i < end; i++) {
			// Any non-digit before the point returns the input exactly as given, commas included.
			if (!Character.isDigit(s.charAt(i))) {
				return money;
			}
		}
		StringBuilder sb = new StringBuilder(s.substring(end));
		// Walks the integer digits from the right and puts a comma before every third:
		// "-1234567.8" gives "-1,234,567.8".
		for (int i = end - 1, n = 0; i >= start; i--, n++) {
			if (n > 0 && n % 3 == 0) {
				sb.insert(0, ',');
			}
			sb.insert(0, s.charAt(i));
		}
		return s.substring(0, start) + sb;
	}

	/** Digits and the first '.' of the text. */
	private static String keepNumber(String text) {
		StringBuilder sb = new StringBuilder();
		boolean dot = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				sb.append(c);
			} else if (c == '.' && !dot) {
				dot = true;
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static void setIfChanged(EditText edit, String text, String formatted) {
		if (!formatted.equals(text)) {
			edit.setText(formatted);
			edit.setSelection(formatted.length());
		}
	}
}
