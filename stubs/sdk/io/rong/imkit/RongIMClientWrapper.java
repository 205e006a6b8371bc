/* Stand-in for the RongCloud IMKit SDK's client wrapper: hands the connection status listener to the stand-in client. */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper {
	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		RongIMClient.getInstance().setConnectionStatusListener(listener);
	}
}
