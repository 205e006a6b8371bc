/*
 * Loads a class again by its canonical name and turns a failed lookup into an unchecked exception.
 */
package com.valravik.zbzwlapp.utils;

public class AndroidUtils {
	public static Class<?> generateClass(Class<?> cls) {
		String canonicalName = cls.getCanonicalName();
		Class<?> clsName = null;
		try {
			clsName = Class.forName(canonicalName);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Cannot find class for" + canonicalName, e);
		}
		return clsName;
	}
}
