package com.valravik.zbzwlapp.utils;

import java.util.regex.Pattern;

/**
 * String checks of the old generation.
 */
public class StringUtils {

	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	private final static Pattern EMAIL = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * An 11-digit mobile number as 3-4-4 groups joined by separator (e.g. 138-1234-5678); any other
	 * text is returned as it is.
	 */
	public static String formatMobileNum(String mobile, String separator) {
		if (mobile == null || mobile.length() != 11) {
			return mobile;
		}
		return mobile.substring(0, 3) + separator + mobile.substring(3, 7) + separator + mobile.substring(7);
	}
}
