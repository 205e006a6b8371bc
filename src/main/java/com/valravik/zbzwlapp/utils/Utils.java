/*
 * Hides the soft keyboard for a view's window. It does nothing when the input method service or
 * the view is null.
 */
package com.valravik.zbzwlapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

	/**
	 * 隐藏软键盘
	 */
	public static void hideWindowInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
