/*
 * Input checks that each match a whole string against a regular expression. Every check returns
 * false for null. stringFilter instead removes every character that is not a letter, digit or CJK
 * ideograph, and its argument must not be null.
 */
package com.valravik.zbzwlapp.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidCheck {

	private static boolean matches(String regex, String str) {
		// Pattern.matches compiles the expression on each call and requires the entire string to
		// match.
		return str != null && Pattern.matches(regex, str);
	}

	/** 手机号：1开头的11位数字 */
	public static boolean isMobileNO(String mobiles) {
		// "13812345678" passes, while "12812345678" fails because the second digit must be 3 to 9.
		return matches("^1[3-9]\\d{9}$", mobiles);
	}

	/** 固定电话/传真：区号-号码(-分机)，或7到12位数字 */
	public static boolean isTelephone(String tel) {
		// "010-12345678-123" passes through the area-code form. A bare "123456789012" passes
		// through the 7-to-12-digit form.
		return matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$", tel) || matches("^\\d{7,12}$", tel);
	}

	/** 图片验证码：4位字母或数字 */
	public static boolean isCaptchaForSys(String captcha) {
		return matches("^[A-Za-z0-9]{4}$", captcha);
	}

	/** 短信验证码：6位数字 */
	public static boolean isCaptchaForSms(String captcha) {
		return matches("^\\d{6}$", captcha);
	}

	/** 密码：6到16位字母、数字 */
	public static boolean isPassword(String password) {
		return matches("^[A-Za-z0-9]{6,16}$", password);
	}

	/** 同时包含字母和数字 */
	public static boolean isLetterAndNumber(String str) {
		// The two lookaheads require at least one letter and at least one digit. "abc" and "123"
		// both fail.
		return matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]+$", str);
	}

	public static boolean isLetterOrNumOrChinese(String str) {
		return matches("^[A-Za-z0-9\\u4e00-\\u9fa5]+$", str);
	}

	public static boolean isLetterOrChinese(String str) {
		return matches("^[A-Za-z\\u4e00-\\u9fa5]+$", str);
	}

	/** 姓名只含汉字 */
	public static boolean checkNameChinese(String name) {
		// The * quantifier lets an empty string pass.
		return matches("^[\\u4e00-\\u9fa5]*$", name);
	}

	/** 整数 */
	public static boolean isNumber(String str) {
		return matches("^\\d+$", str);
	}

	/** 保留一位小数 */
	public static boolean isDecimal1(String str) {
		// "3.5" passes, while "3.", ".5" and "3.50" fail.
		return matches("^\\d+\\.\\d$", str);
	}

	/** 保留两位小数 */
	public static boolean isDecimal2(String str) {
		return matches("^\\d+\\.\\d{2}$", str);
	}

	/** 整数或小数 */
	public static boolean isNumberOrDecimal(String str) {
		return matches("^\\d+(\\.\\d+)?$", str);
	}

	/** 不含特殊符号(汉字、字母、数字、空格及常用标点可用) */
	public static boolean isSymbol(String str) {
		// The * quantifier lets an empty string pass, as does whitespace alone.
		return matches("^[A-Za-z0-9\\u4e00-\\u9fa5\\s,.，。、()（）#\\-]*$", str);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 只保留字母、数字和汉字 */
	public static String stringFilter(String str) {
		// Example: "a-b 中1" becomes "ab中1".
		return str.replaceAll("[^A-Za-z0-9\\u4e00-\\u9fa5]", "");
	}
}
