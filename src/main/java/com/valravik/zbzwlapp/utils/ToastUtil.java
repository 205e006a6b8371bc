/*
 * Hands the toast text and context on to ToastManager.showToast.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;

/**
 * Toast提示
 */
public class ToastUtil {

	public static void toast(Context context, String text) {
		ToastManager.showToast(context, text);
	}
}
