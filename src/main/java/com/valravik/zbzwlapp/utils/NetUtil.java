/*
 * Asks ApiHttpClient.isNetworkAvailable whether a network connection is available.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;

/**
 * 网络检查
 */
public class NetUtil {

	/** 有网络连接时返回true */
	public static boolean checkNet(Context context) {
		return ApiHttpClient.isNetworkAvailable(context);
	}
}
