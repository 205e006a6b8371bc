/*
 * Connects the current user to RongIM with a stored token. When that connection reports a bad
 * token or an error, it asks the server for a fresh token under the user name and connects again
 * with it. getRngYunConnect is the entry point. Its connect callback posts to tokenUrl with
 * imHandlerJson, whose success path stores the new token in reToken and calls RongIM.connect a
 * second time with empty callbacks, so a second failure is not retried. When resource is "rongyun"
 * and the first connect succeeds, the token is posted to userTokenUrl and the server's msg is
 * logged.
 */
package com.valravik.zbzwlapp.utils;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RongyunConnect {
	
	private static String tokenUrl="IMquotationFront/getTokenByUserId.action";//获取融云token
	private static String userTokenUrl="userManage/updateRYtoken.action";//修改token
	/**
	 * Shared by every call. A 200 response must carry a "token" string; otherwise the
	 * JSONException is caught and only printed, and no reconnect happens.
	 */
	private static final JsonHttpResponseHandler imHandlerJson = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode ==200) {
				try {
					reToken = response.getString("token");
					Log.e("融云获取token调用", "获取到新token");
					RongIM.connect(reToken, new RongIMClient.ConnectCallback() {
						
						@Override
						public void onTokenIncorrect() {
							
						}
						@Override
						public void onSuccess(String userId) {
							
						}
						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.e("获取token成功", "成功" + statusCode);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Log.e("获取token失败", "失败" + statusCode + "**"
					+ throwable.getMessage());
		}

	};
	/**
	 * Written only by imHandlerJson, so it holds the last token fetched from the server, not the
	 * one passed to getRngYunConnect.
	 */
	static String reToken;//用来记录当前最新的token
	public static void getRngYunConnect(final String userName,final String token,final String resource){
			
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				
				RequestParams params =new RequestParams();
				params.put("data.sendId", userName);
				ApiHttpClient.post(tokenUrl,params, imHandlerJson);
				
			}
			
			@Override
			public void onSuccess(String arg0) {
				TLog.e("rongyun", "********************************success");
				// Any other resource, including null, skips posting the token to the server.
				if(resource!=null&&resource.equals("rongyun")){
					RequestParams params = new RequestParams();
					params.put("data.usertoken", token);
					params.put("data.userName", userName);
					ApiHttpClient.post(userTokenUrl, params, userTokenHandler);
					
				}
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode arg0) {
				TLog.e("rongyun", "error");
				RequestParams params =new RequestParams();
				params.put("data.sendId", userName);
				ApiHttpClient.post(tokenUrl,params, imHandlerJson);
			}
		});
		
	}
	private static JsonResponseHandlerBase userTokenHandler = new JsonResponseHandlerBase(true, null){
		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if(statusCode==200){
				try {
					Log.e("token", response.getString("msg")+"");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
}
