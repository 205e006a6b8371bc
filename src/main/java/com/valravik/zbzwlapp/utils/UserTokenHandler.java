/*
 * Handles the response to posting a new token: it logs "msg", takes "obj" as the token string and
 * connects RongIM with UserTokenConnectCallback, which opens the conversation list.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;
import android.util.Log;

import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;

import io.rong.imkit.RongIM;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融云用户未连接时的连接处理
 * 
 */
class UserTokenHandler extends JsonResponseHandlerBase {

	UserTokenHandler(boolean showDialog, Context context) {
		super(showDialog, context);
	}

	public void doSuccess(int statusCode, Header[] headers,
			final JSONObject response) {
		// Non-200 responses end the flow with no connection attempt.
		if (statusCode == 200) {
			try {
				Log.e("token", response.getString("msg") + "");
				// A missing "obj" or "msg" key throws JSONException, caught below, so no
				// connection is attempted.
				Object json = response.get("obj");
				String token = json.toString();
				RongIM.connect(token, new UserTokenConnectCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
				TLog.e("22222222222222");
			}
		}
	}

}
