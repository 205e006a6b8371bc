/*
 * Writes error logs through the Logger library, or through android Log under tag "info" when
 * LOGGER is false; DEBUG false silences both.
 */
package com.valravik.zbzwlapp.util;

import android.util.Log;

import com.orhanobut.logger.Logger;

public class KLog {
	private static final String LOG_TAG = "info";

	public static boolean DEBUG = true;
	public static boolean LOGGER = true;

	private KLog() {
	}

	public static final void e(String log) {
		if (DEBUG) {
			if (LOGGER) {
				Logger.e(log);
			} else {
				Log.e(LOG_TAG, log);
			}
		}
	}
}
