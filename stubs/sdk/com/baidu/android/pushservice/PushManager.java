/* Stand-in for the Baidu push SDK (a push service, not to be had here): takes the start and does nothing else. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
