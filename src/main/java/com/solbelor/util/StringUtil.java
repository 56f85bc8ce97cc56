/*
 * Null-safe string tests; isValid, unlike isNotEmpty, also rejects a string of only whitespace,
 * such as "  ".
 */
package com.solbelor.util;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isValid(String s) {
		return s != null && s.trim().length() > 0;
	}
}
