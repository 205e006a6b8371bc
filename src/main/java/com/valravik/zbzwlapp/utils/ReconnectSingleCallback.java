/*
 * Connect callback used by ChatHelper.reConnectSingle. Once connected it posts the same findById
 * lookup that entryConversion uses, and FindUserHandler opens the chat from the response. A
 * connect error shows a toast, and an incorrect token is ignored.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.valravik.vo.user.UserVo;

import io.rong.imlib.RongIMClient;

class ReconnectSingleCallback extends RongIMClient.ConnectCallback {
	private final String userId;
	private final Context context;
	private final UserVo userVo;
	private final String cargoId;

	ReconnectSingleCallback(Context context, String userId, UserVo userVo,
			String cargoId) {
		this.context = context;
		this.userId = userId;
		this.userVo = userVo;
		this.cargoId = cargoId;
	}

	@Override
	public void onError(RongIMClient.ErrorCode arg0) {
		ToastManager.showToast(context, "网络异常！");
	}

	@Override
	public void onSuccess(String arg0) {
		RequestParams userparams = new RequestParams();
		userparams.put("id", userId);
		// This path matches ChatHelper's private searchUserUrl, so change both together.
		ApiHttpClient.post(
				"userManage/findById.action",
				userparams,
				new FindUserHandler(ReconnectSingleCallback.this, true,
						context, context, userVo, cargoId, userId));
	}

	@Override
	public void onTokenIncorrect() {
	}
}
