/* Stand-in for the Baidu push SDK (a push service, not to be had here): records that work was started, nothing else. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static String startedWithApiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		startedWithApiKey = apiKey;
	}
}
