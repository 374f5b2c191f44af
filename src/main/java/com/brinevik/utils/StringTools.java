/*
 * Blank check that trims, unlike CommonUtil.isStringEmpty, which counts spaces as text.
 */
package com.brinevik.utils;

public final class StringTools {

	/** True for null and for text that is empty or only blanks. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
