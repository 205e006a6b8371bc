/*
 * Handles the user lookup that entryConversion posts when RongIM is already connected. The
 * response is parsed into Json<UserVo> through PrivateChatUserType; on success a private chat
 * opens with the found user, otherwise a toast says the network failed or the user is gone.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;

import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.json.JSONObject;

class PrivateChatHandler extends JsonResponseHandlerBase {
	private final String id;
	private final Context context;
	private final String userId;

	/**
	 * context feeds the base class dialog, context2 opens the chat and shows the toast, and id
	 * becomes the cargo id.
	 */
	PrivateChatHandler(boolean showDialog, Context context, String id,
			Context context2, String userId) {
		super(showDialog, context);
		this.id = id;
		this.context = context2;
		this.userId = userId;
	}

	public void doSuccess(int statusCode, Header[] headers,
			final JSONObject response) {
		// Non-200 responses do nothing, not even the toast.
		if (statusCode == 200) {
			Json<UserVo> json = new Json<UserVo>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, response,
					json, new PrivateChatUserType(PrivateChatHandler.this));

			String cargoId = id;
			UserVo userVo = AppContext.getInstance().getLoginUser();

			// A null parse result or isSuccess false goes to the toast branch.
			if (json != null && json.isSuccess()) {
				if (RongIM.getInstance() != null) {
					// The target is loginId_foundId_cargoId_userId; login 7, found 12, cargo 30,
					// userId 12 gives "7_12_30_12".
					RongIM.getInstance().startPrivateChat(
							context,
							json.getObj().getUserName(),
							userVo.getId() + "_" + json.getObj().getId()
									+ "_" + cargoId + "_" + userId);
				} else if (RongIM.getInstance() != null) {
					RongIM.getInstance().startPrivateChat(
							context,
							json.getObj().getUserName(),
							userVo.getId() + "_" + json.getObj().getId()
									+ "_" + cargoId + "_" + "newquotation"
									+ "_" + userId);
				}
			} else {
				ToastManager.showToast(context, "网络异常或对方用户已注销");
			}
		}
	}

}
