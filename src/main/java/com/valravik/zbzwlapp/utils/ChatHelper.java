/*
 * Opens a RongIM private chat or the conversation list, making sure the IM connection is up first.
 * entryConversion posts a user lookup straight away when already connected; otherwise
 * reConnectSingle connects with the logged-in user's stored token and does the lookup after
 * connecting. When that token is null or empty, both reconnect methods instead fetch a token and
 * post it to userTokenUrl, and UserTokenHandler then connects and opens the conversation list
 * rather than the requested chat. The static ryContext is shared: each reconnect call overwrites
 * it, and the token callbacks read it later.
 */
package com.valravik.zbzwlapp.utils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChatHelper {
	private final static String searchUserUrl = "userManage/findById.action"; // 按id查找用户
	private static String tokenUrl = "IMquotationFront/getTokenByUserId.action"; // 获取token
	private static String userTokenUrl = "userManage/updateRYtoken.action"; // 更新用户的融云token

	/**
	 * Context of the latest reconnect call, read later by the asynchronous token callbacks for
	 * toasts and for opening the list.
	 */
	static Context ryContext;

	public static void entryConversion(final String userId,
			final String id, final Context context) {

		// Only CONNECTED skips the reconnect; any other status goes through reConnectSingle.
		if (RongIMClient.getInstance().getCurrentConnectionStatus()
				.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
			RequestParams userparams = new RequestParams();
			userparams.put("id", userId);
			// id is passed on as the cargo id in the chat target; context fills both the dialog
			// and chat arguments.
			ApiHttpClient.post(
					searchUserUrl,
					userparams,
					new PrivateChatHandler(true, context, id, context, userId));
		} else {
			reConnectSingle(userId, id, context);
		}
	}

	/**
	 * 融云连接
	 */
	private static final JsonHttpResponseHandler imHandlerJson = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Log.e("获取token失败", "失败" + statusCode + "**" + throwable.getMessage());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// A non-200 status skips the token update but still reaches the success log below.
			if (statusCode == 200) {
				try {
					Log.e("融云获取token调用", "==" + statusCode);
					UserVo userVo = AppContext.getInstance().getLoginUser();

					RequestParams params = new RequestParams();
					// A missing "token" key or a missing login user throws here and ends in the
					// catch, which toasts on ryContext.
					params.put("data.usertoken", response.getString("token"));
					params.put("data.userName", userVo.getUserName());
					ApiHttpClient.post(userTokenUrl, params, userTokenHandler);

				} catch (Exception e) {
					e.printStackTrace();
					ToastManager.showToast(ryContext, "网络异常！");
				}
			}
			Log.e("获取token成功", "成功");
		}
	};

	/**
	 * One instance serves every token update; it takes ryContext's value when ChatHelper is
	 * initialized, and later assignments to ryContext do not change it.
	 */
	private static JsonResponseHandlerBase userTokenHandler = new UserTokenHandler(
			true, ryContext);

	/**
	 * 重连后进入单聊
	 */
	public static void reConnectSingle(final String userId,
			final String cargoId, final Context context) {
		// Assigned before any request so the callbacks see this call's context.
		ryContext = context;
		UserVo userVo = AppContext.getInstance().getLoginUser();
		// Without a token, userId and cargoId are dropped: the flow ends in the conversation list,
		// not this chat.
		if (userVo.getUsertoken() == null || "".equals(userVo.getUsertoken())) {
			RequestParams params = new RequestParams();
			params.put("data.sendId", userVo.getMobileNum());
			ApiHttpClient.post(tokenUrl, params, imHandlerJson);
			return;
		}

		// The callback carries userId and cargoId so the user lookup can run once connected.
		RongIM.connect(userVo.getUsertoken(), new ReconnectSingleCallback(
				context, userId, userVo, cargoId));// 连接融云服务器
	}

	/**
	 * list重连
	 */
	public static void reConnectList(final Context context) {
		ryContext = context;
		UserVo userVo = AppContext.getInstance().getLoginUser();
		if (userVo.getUsertoken() == null || "".equals(userVo.getUsertoken())) {
			RequestParams params = new RequestParams();
			params.put("data.sendId", userVo.getMobileNum());
			ApiHttpClient.post(tokenUrl, params, imHandlerJson);
			return;
		}
		RongIM.connect(userVo.getUsertoken(), new RongIMClient.ConnectCallback() {
			@Override
			public void onError(RongIMClient.ErrorCode arg0) {
				ToastManager.showToast(context, "网络异常！");
			}

			@Override
			public void onSuccess(String arg0) {
				RongIM.getInstance().startConversationList(context);
			}

			// An incorrect token is ignored, so no toast and no list.
			@Override
			public void onTokenIncorrect() {
			}
		});
	}
}
