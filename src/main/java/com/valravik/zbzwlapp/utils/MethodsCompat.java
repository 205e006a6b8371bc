package com.valravik.zbzwlapp.utils;

import android.content.Context;

import java.io.File;

/**
 * Calls whose availability depends on the Android version.
 */
public class MethodsCompat {

	public static File getExternalCacheDir(Context context) {
		return context.getExternalCacheDir();
	}
}
