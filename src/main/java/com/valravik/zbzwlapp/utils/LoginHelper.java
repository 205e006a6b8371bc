package com.valravik.zbzwlapp.utils;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.github.snowdream.android.util.Log;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.activity.CzMainActivity;
import com.valravik.zbzwlapp.activity.HzMainActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.handler.JsonResponseHandlerBase;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类主要用来保持web端session有效
 */
public class LoginHelper {
	Context mContext;
	private JsonResponseHandlerBase bdpushHandler=new JsonResponseHandlerBase(true,mContext) {

		@Override
		public void doSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if(statusCode==200){
				try {
					Log.e("bdpush",response.getString("msg"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
	};
	private static final int WAIT_SECONDS = 2;
	private static final String mAutoLoginUrl = "userManage/findCurrent.action";
	private static final String mSaveUserchannelUrl = "userchannelManage/saveUserChannelOperation.action";

	private static long startRequestTime = 0;
	public static final String LOCAL_LOGIN_FLAG = "local_login_status";
	public static final String LOCAL_SUCCEED_FLAG = "01";
	public static final String LOCAL_FAILURE_FLAG = "02";

	
	private String tokenUrl ="IMquotationFront/getTokenByUserId.action";


	
	private static void preparedToStartActivity(final Intent intent, final Activity context) {
		long nowTime = System.currentTimeMillis();
		long spendSeconds = (nowTime - startRequestTime)/1000;
		if(spendSeconds > WAIT_SECONDS) {
			context.startActivity(intent);
			context.finish();
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					context.startActivity(intent);
					context.finish();
				}
			}, (WAIT_SECONDS - spendSeconds) * 1000);
		}
	}
	public LoginHelper(Context context){
		mContext = context;
	}
	public void reLogin() {
		if(AppContext.isUserLogin()){
			ApiHttpClient.post(mAutoLoginUrl, new JsonResponseHandlerBase(false,mContext) {
				@Override
				public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
					String cookie = writeCookie();
					Json<UserVo> json = new Json<UserVo>();
					json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<UserVo>>() {});
					if(json!=null && json.isSuccess()){
						UserVo uVo = json.getObj();
						uVo.setCookie(cookie);
						AppContext.getInstance().saveUserInfo(uVo);
					}
				}

			});
		}

	}

	public static void doAutoLoginOperator(final Activity context) {
		startRequestTime = System.currentTimeMillis();
		AppContext appContext = AppContext.getInstance();
		LogFileUtil.logToFile("进行是否自动登录判断");
		if(appContext != null) {
			final UserVo userVo = appContext.getLoginUser();
			if (AppContext.hasLogined() && userVo != null && !TextUtils.isEmpty(userVo.getUsertoken())) {// 如果已经登录了
				LogFileUtil.logToFile("自动登录");
				ApiHttpClient.setCookie(AppContext.getInstance().getProperty("cookie"));
				final LoginHelper mLoginHelper = new LoginHelper(context);
				ApiHttpClient.post(mAutoLoginUrl, new JsonResponseHandlerBase(false, context) {
					@Override
					public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
						String cookie = writeCookie();
						Json<UserVo> json = new Json<UserVo>();
						json = GsonUtils.JsonStringToBean(statusCode, headers, response, json, new TypeToken<Json<UserVo>>() {});
						if(json!=null && json.isSuccess()){
							mLoginHelper.doLoginSucceed(json, cookie, context);
						}else{
							doFailureJump(context);
						}

					}

					@Override
					public void doFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.doFailure(statusCode, headers, responseString,
								throwable);
						AppContext.getInstance().setProperty(LOCAL_LOGIN_FLAG, LOCAL_FAILURE_FLAG);
						doFailureJump(context);
					}
				});
			} else {
				doFailureJump(context);
			}
		} else {
			doFailureJump(context);
		}
	}

	public void doLoginSucceed(Json<UserVo> json, String cookie, Activity context) {
		TLog.log("登录", "登录成功，当前cookie已设置");
		TLog.log("登录", "登录成功，进行跳转");
		AppContext.getInstance().setProperty(LOCAL_LOGIN_FLAG,LOCAL_SUCCEED_FLAG);
		doLoginSuccess(json, cookie);
		if(OrderConstant.REGISTERTYPE_TRUCK.equals(json.getObj().getRegisterTypeCode())){ // 车主
			Intent intent = new Intent(context, CzMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("first_entry_hz_flag", false);
			preparedToStartActivity(intent,context);
		} else if(OrderConstant.REGISTERTYPE_TYPE_CARGO.equals(json.getObj().getRegisterTypeCode())){ // 货主
			Intent intent = new Intent(context, HzMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("first_entry_hz_flag", false);
			preparedToStartActivity(intent, context);
		} else {// 不知道的用户角色
			ToastManager.showToast(context, "用户角色不明确，请联系管理员", 2000);
			AppContext.getInstance().setProperty(LOCAL_LOGIN_FLAG,LOCAL_FAILURE_FLAG);
			return;
		}
	}

	static void doFailureJump(Activity context) {
		Intent intent = new Intent(context,HzMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		preparedToStartActivity(intent,context);
		AppContext.getInstance().setProperty(LOCAL_LOGIN_FLAG, LOCAL_FAILURE_FLAG);
	}

	public static String writeCookie() {
		// 异步提交
		AsyncHttpClient client = ApiHttpClient.getHttpClient();
		// 由于每次提交都要重新设置一下cookie，所以先清空该用户可能残存的cookie
		ApiHttpClient.cleanCookie();

		CookieStore cookies = (CookieStore) client.getHttpContext()
				.getAttribute(ClientContext.COOKIE_STORE);
		String tmpcookies = "";
		if (cookies != null) {
			List<Cookie> cookieList = cookies.getCookies();
			for (Cookie c : cookieList) {

				TLog.e("cookie", "cookie:" + c.getName()
						+ "域名：" + c.getDomain() + "path:" +c.getPath());
				
				// 可能会有多个cookie，只拿我们需要的保存。
				if(ApiHttpClient.HOST.equalsIgnoreCase(c.getDomain())){
					tmpcookies += c.getName() + "=" + c.getValue() + ";";
				}
			}
			Log.e("cookie", "写入cookies");
			if(!tmpcookies.equalsIgnoreCase("")){
				AppContext.getInstance().setProperty("cookie", tmpcookies);
				ApiHttpClient.setCookie(ApiHttpClient.getCookie(AppContext.getInstance()));
			}
			Log.e("info", "---");
		}
		return tmpcookies;
	}
	private final JsonHttpResponseHandler imHandlerJson = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			TLog.log("获取token失败", "失败" + statusCode+"**"+throwable.getMessage());
		};

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (statusCode == 200) {
				try {
					RongyunConnect.getRngYunConnect(AppContext.getInstance().getLoginUser().getUserName(), response.getString("token"), "rongyun");
					TLog.log("融云获取token调用", "==");
					RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongyunReceiveUnreadCountChangedListener(), Conversation.ConversationType.PRIVATE);
					RongIM.getInstance().getRongIMClient();
					RongIMClientWrapper.setConnectionStatusListener(new MyConnectionStatusListener());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			TLog.log("获取token成功", "成功");
		};
	};

	public void doLoginSuccess(Json<UserVo> json, String cookie){

		UserVo uVo = json.getObj();
		uVo.setCookie(cookie);
		AppContext.getInstance().saveUserInfo(uVo);// 保存用户登录信息
		String successToken = json.getObj().getUsertoken();
		if(successToken!=null&&!"".equals(successToken)){
			RongyunConnect.getRngYunConnect(json.getObj().getUserName(), json.getObj().getUsertoken(), "user");
			RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongyunReceiveUnreadCountChangedListener(), Conversation.ConversationType.PRIVATE);
			RongIM.getInstance().getRongIMClient();
			RongIMClientWrapper.setConnectionStatusListener(new MyConnectionStatusListener());
			/**
			 * 获取百度userId、channelId
			 * */
			String bd_userId = AppContext.getInstance().getProperty("bd_userId");
			String bd_channelId = AppContext.getInstance().getProperty("bd_channelId");
			Log.e("百度参数", "userId = "+bd_userId+",channelId = "+bd_channelId);
			if(bd_userId!=null && bd_channelId!=null){
				RequestParams params=new RequestParams();
				//登入平台用户ID
				params.put("data.loginId", uVo.getId());
				//百度用户ID
				params.put("data.appuserId", bd_userId);
				//百度频道ID
				params.put("data.channelId",bd_channelId);
				ApiHttpClient.post(mSaveUserchannelUrl,params,bdpushHandler);
			}
			
		}else{
			RequestParams params = new RequestParams();
			params.put("data.sendId", json.getObj().getUserName());
			ApiHttpClient.post(tokenUrl,params,imHandlerJson);

		}
        
	}
	
	class RongyunReceiveUnreadCountChangedListener implements RongIM.OnReceiveUnreadCountChangedListener{

		@Override
		public void onMessageIncreased(int uncount){
			TLog.log("unread", uncount+"");
			UserVo user = AppContext.getInstance().getLoginUser();
			int untotal = RongIMClient.getInstance().getTotalUnreadCount();	
			TLog.log("当前登陆人的未读消息数", untotal+"");
			//将未读消息数传送到下面
			sendUnreadBoardCast(untotal);
			
			
		}
		public void sendUnreadBoardCast(int unread){
			Intent mIntent = new Intent(ACTION_NAME);
			mIntent.putExtra("yaner", "发送广播，相当于在这里传送数据");
			mIntent.putExtra(ACTION_NAME, unread+"");
			TLog.log("广播发送", "啦啦啦啦啦");
			mContext.sendBroadcast(mIntent);
		}
		
	}
	private final String ACTION_NAME = "unread";
	
	//融云连接状态监听
	public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener{

		@Override
		public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
			switch(connectionStatus){
			case CONNECTED:
				Log.e("融云连接状态监听", "CONNECTED");
				//获取 未读消息
				int unread = RongIMClient.getInstance().getTotalUnreadCount();
				Log.e("连接成功之后查询未读消息数", unread+"");
				sendmessageToStatus();
				break;
			case CONNECTING:
				Log.e("融云连接状态监听", "CONNECTING");
				break;
			case DISCONNECTED:
				Log.e("融云连接状态监听", "DISCONNECTED");
				break;
			case KICKED_OFFLINE_BY_OTHER_CLIENT:
				Log.e("融云连接状态监听", "KICKED_OFFLINE_BY_OTHER_CLIENT");
				break;
			case NETWORK_UNAVAILABLE:
				Log.e("融云连接状态监听", "NETWORK_UNAVAILABLE");
				break;
			default:
				break;
			}
		}
		public void sendmessageToStatus(){
			Intent mIntent = new Intent(MESSAGE);
			mIntent.putExtra("yaner", "发送连接状态监听广播");
			TLog.log("发送连接状态监听广播", "登陆成功之后发送广播");
			mContext.sendBroadcast(mIntent);
		}

	}
	private final String MESSAGE = "message";

}
