/*
 * Sends error and info messages to the Android log under the app tag or a caller's tag, only while
 * DEBUG is true. A null message is logged as the text "null".
 */
package com.valravik.zbzwlapp.utils;

import android.util.Log;

/**
 * Thin wrapper over the Android log with the app's tag.
 */
public class TLog {
	public static final String LOG_TAG = "zbzwlapp";
	public static boolean DEBUG = true;

	public static void e(String msg) {
		if (DEBUG) Log.e(LOG_TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (DEBUG) Log.e(tag, String.valueOf(msg));
	}

	public static void log(String msg) {
		if (DEBUG) Log.i(LOG_TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		if (DEBUG) Log.i(tag, String.valueOf(msg));
	}
}
