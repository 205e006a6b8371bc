/*
 * Connect callback used after a freshly fetched token: success opens the conversation list, errors
 * toast, and an incorrect token is only logged.
 */
package com.valravik.zbzwlapp.utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class UserTokenConnectCallback extends RongIMClient.ConnectCallback {
	final UserTokenHandler parent;

	UserTokenConnectCallback(UserTokenHandler o) {
		parent = o;
	}

	@Override
	public void onError(RongIMClient.ErrorCode arg0) {
		ToastManager.showToast(ChatHelper.ryContext, "网络异常！");
	}

	@Override
	public void onSuccess(String arg0) {
		TLog.e("99999999999999999**" + ChatHelper.ryContext);
		// Reads ryContext when the connection completes, so the list opens in the latest reconnect
		// call's context.
		RongIM.getInstance().startConversationList(ChatHelper.ryContext);
	}

	@Override
	public void onTokenIncorrect() {
		TLog.e("6666666666666666");
	}
}
