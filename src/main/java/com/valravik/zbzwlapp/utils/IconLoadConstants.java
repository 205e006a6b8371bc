package com.valravik.zbzwlapp.utils;

import android.content.Context;

/**
 * Keeps the application context that the image-loading screens hand in when they open.
 */
public class IconLoadConstants {

	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}
}
