package com.valravik.zbzwlapp.utils;

import android.content.Context;

/**
 * 图片加载用的应用上下文
 */
public class IconLoadConstants {
	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}
}
