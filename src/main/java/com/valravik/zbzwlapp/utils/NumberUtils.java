/*
 * Formats a float as a string rounded to two decimal places, using the default locale.
 */
package com.valravik.zbzwlapp.utils;

/**
 * 类名称：NumberUtils
 * 类描述：数字工具类
 * 
 */
public class NumberUtils {
	
	/**
	 * 
	 * 将数字转换保留到小数点后2位
	 */
	public static String get2Integer(float number) {
		return String.format("%.2f", number);
	}
}
