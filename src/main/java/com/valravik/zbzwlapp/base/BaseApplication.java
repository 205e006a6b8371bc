/*
 * Stores the application context when the app starts, so static helpers can reach the private
 * preferences file without a context of their own; they work only after onCreate has run.
 */
package com.valravik.zbzwlapp.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application base: the app's shared preferences.
 */
public class BaseApplication extends Application {

	private static final String PREF_NAME = "zbzwlapp.pref";

	static Context _context;

	@Override
	public void onCreate() {
		super.onCreate();
		_context = getApplicationContext();
	}

	public static SharedPreferences getPreferences() {
		return _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void set(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}
}
