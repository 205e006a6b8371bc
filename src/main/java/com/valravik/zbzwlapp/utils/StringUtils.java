package com.valravik.zbzwlapp.utils;

/**
 * String checks of the old generation.
 */
public class StringUtils {

	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}
}
