/*
 * Handles the user lookup that ReconnectSingleCallback posts after reconnecting, and opens a
 * private chat with the found user. GsonUtils parses the response into Json<UserVo> using
 * FindUserType, and the chat target joins the login user id, found user id, cargo id and userId
 * with underscores.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;

import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.json.JSONObject;

class FindUserHandler extends JsonResponseHandlerBase {
	final ReconnectSingleCallback parent;
	private final Context context;
	private final UserVo userVo;
	private final String cargoId;
	private final String userId;

	/**
	 * The first context goes to the base class for its dialog; context2 is the one the chat opens
	 * in.
	 */
	FindUserHandler(ReconnectSingleCallback o, boolean showDialog,
			Context context, Context context2, UserVo userVo, String cargoId,
			String userId) {
		super(showDialog, context);
		parent = o;
		this.context = context2;
		this.userVo = userVo;
		this.cargoId = cargoId;
		this.userId = userId;
	}

	public void doSuccess(int statusCode, Header[] headers,
			final JSONObject response) {
		// Non-200 responses do nothing.
		if (statusCode == 200) {
			Json<UserVo> json = new Json<UserVo>();
			json = GsonUtils.JsonStringToBean(statusCode, headers, response,
					json, new FindUserType(FindUserHandler.this));

			// For example, login id 7, found id 12, cargo 30 and userId 12 give the target
			// "7_12_30_12".
			if (RongIM.getInstance() != null) {
				RongIM.getInstance().startPrivateChat(
						context,
						json.getObj().getUserName(),
						userVo.getId() + "_" + json.getObj().getId() + "_"
								+ cargoId + "_" + userId);
			} else if (RongIM.getInstance() != null) {
				RongIM.getInstance().startPrivateChat(
						context,
						json.getObj().getUserName(),
						userVo.getId() + "_" + json.getObj().getId() + "_"
								+ cargoId + "_" + "newquotation" + "_" + userId);
			}
		}
	}

}
