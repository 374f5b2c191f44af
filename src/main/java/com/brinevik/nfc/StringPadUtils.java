/*
 * Left-pads a string to 12 bytes with a repeated pad string; for example, "1234" becomes
 * "000000001234". Length is measured with getBytes() in the default charset. Strings of 12 or more
 * bytes are returned unchanged, and a pad string longer than one character makes the result exceed
 * 12.
 */
package com.brinevik.nfc;

import java.text.DecimalFormat;

/**
 * @ClassName: StringPadUtils
 * @Description: 用指定字符串左补位到12位
 * 
 */
public final class StringPadUtils {

	private static DecimalFormat amountFormat = new DecimalFormat(
			"##,###,###,##0.00");

	private static String repeatString(String s, int count) {
		String result = s;
		// When s is null or count is zero or less, s is returned unchanged.
		if (s != null && count > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < count; i++) {
				buffer.append(s);
			}
			result = buffer.toString();
		}
		return result;
	}

	public static String padLeft(String oldString, String padString) {
		String newString = oldString;
		if (newString != null && 12 > newString.getBytes().length) {
			int padLength = 12 - newString.getBytes().length;
			newString = repeatString(padString, padLength) + newString;
		}
		return newString;
	}
}
