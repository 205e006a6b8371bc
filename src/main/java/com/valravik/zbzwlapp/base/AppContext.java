/*
 * Application object that sets up app-wide services when the process starts and keeps the
 * logged-in user's data in key/value properties stored through AppConfig. onCreate first stores
 * the static instance and sets up the HTTP clients; it then starts the RongIM chat SDK and Baidu
 * push only in the matching processes, and last sets up image loading and Baidu location.
 * saveUserInfo writes the user profile as "user.*" properties, and getLoginUser rebuilds a UserVo
 * from them on each call. Login checks read the stored "cookie" and "local_login_status"
 * properties. The static helpers call getInstance(), so they work only after onCreate has set the
 * instance.
 */
package com.valravik.zbzwlapp.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.github.snowdream.android.util.FilePathGenerator;
import com.github.snowdream.android.util.Log;
import com.github.snowdream.android.util.LogFilter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.SyncHttpClient;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.activity.CzMainActivity;
import com.valravik.zbzwlapp.activity.HzMainActivity;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.baidupush.util.Utils;
import com.valravik.zbzwlapp.event.RxBus;
import com.valravik.zbzwlapp.http.api.UserChannelOperatInterface;
import com.valravik.zbzwlapp.model.OrderVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import android.content.SharedPreferences;
import android.os.Environment;
import rx.Subscriber;
import com.valravik.zbzwlapp.cache.DataCleanManager;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.image.ImageLoaderConfig;
import com.valravik.zbzwlapp.utils.ApiHttpClient;
import com.valravik.zbzwlapp.utils.MethodsCompat;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.widget.PopLoginView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AppContext extends BaseApplication {

	// 定位条件key
	public static final String LOCATION_PROVINCE = "userProvince";
	public static final String LOCATION_CITY = "userCity";
	public static final String LOCATION_AREA = "userArea";

	// app全局实例
	private static AppContext instance;
	// app页面容量
	public static final int PAGE_SIZE = 20;

	/**
	 * Set only by saveUserInfo and not persisted, so it is null in a fresh process even when the
	 * stored properties still hold a user.
	 */
	private String userId; // 登陆用户ID
	/**
	 * In-memory flag: saveUserInfo sets it to true and Logout sets it back to false; hasLogined()
	 * and isUserLogin() do not read it.
	 */
	private boolean login; // 登陆状态

	/**
	 * Relative API path, made absolute by ApiHttpClient.getAbsoluteApiUrl before the avatar lookup
	 * posts to it.
	 */
	private static String headUrl = "userFront/getUserByUsername.action";

	/** 在线定位监听程序 */
	public MyLocationListener mMyLocationListener;
	/**
	 * Created in onCreate; MyLocationListener stops it after each callback, so each start() gives
	 * at most one location.
	 */
	public LocationClient mLocationClient;

	/** 登录对话框实例 */
	private PopLoginView mPopLoginView;
	/**
	 * Weak, so the cached login view does not keep a finished Activity alive; once the Activity is
	 * collected, get() returns null and the view is rebuilt.
	 */
	private WeakReference<Activity> mPopLoginOwner;

	/** The app's folder on external storage and the download folders under it. */
	public static final String ZBZ_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zbzwlapp/";
	public static final String CITY_XML_DIR_PATH = ZBZ_PATH + "city/";
	public static final String TIP_XML_DIR_PATH = ZBZ_PATH + "tip/";
	/** The picture that CommonUtils.saveBitmapFile writes and the uploads read. */
	public static final String IMAGE_FULL_NAME = ZBZ_PATH + "image/upload.jpg";

	public static IWXAPI APP_WXAPI;
	public static Tencent mTencent;

	/** The order the order detail tabs share. */
	public OrderVo mDefaultOrderVo;

	/**
	 * The three fields below are built lazily by their getters on first use and reused after that.
	 */
	private RxBus rxBus;
	private Gson gson;
	private DisplayImageOptions squareImageOptions;

	@Override
	public void onCreate() {
		super.onCreate();

		// 代表能否打印Log及保存Log
		Log.setEnabled(true);
		// 设置是否将Log打到Console中(标准输出)(Logcat)
		Log.setLog2ConsoleEnabled(true);
		// 设置是否将Log写入到文件
		Log.setLog2FileEnabled(true);
		// 设置LOG地址，FilePathGenerator路径生成器
		Log.setFilePathGenerator(new FilePathGenerator.DefaultFilePathGenerator(
				getApplicationContext().getFilesDir().getAbsolutePath() + "/",
				"valravikApp_N", ".log"));
		// 日志过滤器,Log.LEVEL.DEBUG开始记录log到文件
		Log.addLogFilter(new LogFilter.LevelFilter(Log.LEVEL.DEBUG));
		Log.e("初始化", "新的log对象的试用222**********************************aaa*");

		// Set before init() and the process-specific setup, because the static helpers reach this
		// object through getInstance().
		instance = this;
		init();
		initLogin();

		// 融云信息提供者和主动启动融云sdk
		String processName = getCurProcessName(this);
		// RongIM is started in the main process and in its own push process; if the process name
		// lookup returns null, neither condition matches and nothing is started.
		if (getPackageName().equals(processName) || "io.rong.push".equals(processName)) {
			Log.e("packname", processName);
			rongyunInit();
		}

		// Baidu push is started only in the app's main process, so the RongIM push process does
		// not start it a second time.
		if (getPackageName().equals(processName)) {
			Log.e("启动百度云", "======pushService");
			pushService(this);
			// 启动百度云推送
		}

		// 推荐用这个去初始化
		ImageLoaderConfig.initImageLoader(this, Constants.BASE_IMAGE_CACHE);
		// 获取定位服务
		mLocationClient = new LocationClient(getApplicationContext());
		// 创建百度定位监听器
		mMyLocationListener = new MyLocationListener();
		// 注册百度定位监听器
		mLocationClient.registerLocationListener(mMyLocationListener);

	}

	/**
	 * 启动百度云推送
	 * 
	 * @param mContext
	 */
	private void pushService(Context mContext) {
		// The push API key is read from a meta-data entry named "api_key" in the manifest, through
		// Utils.getMetaValue.
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(mContext, "api_key"));
	}

	/**
	 * Finds this process's name by matching its pid among the running app processes; returns null
	 * when no entry matches.
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * Sets up the RongIM user info provider, which looks up each user's avatar on the server and
	 * falls back to the site logo.
	 */
	void rongyunInit() {
		// 初始化融云SDK
		RongIM.init(this);

		// 设置自己的融云头像和用户名
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

			// Makes a blocking HTTP call on the calling thread and returns a UserInfo that uses
			// userId both as the id and as the display name.
			@Override
			public UserInfo getUserInfo(String userId) {

				// 根据UserId去取用户信息逻辑，如果自己app服务器有用户信息，就直接返回该用户对象，
				// 没有就自己再去取。
				Log.e("userInfo",userId);
				
				// Default avatar; it is kept when the request fails, returns a non-200 status,
				// throws, or reports success other than "true".
				String headepicture = "http://www.app-host.example/images/logo.png";
				try {
					// 允许在当前线程中执行同步网络请求
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					// Without permitAll, StrictMode may reject the blocking network call below
					// when it runs on the main thread.
					StrictMode.setThreadPolicy(policy);
					String result = getHeadUrl(ApiHttpClient
							.getAbsoluteApiUrl(headUrl), userId);
					if (result != null) {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject != null) {
							// getString throws JSONException when "success" is missing; the catch
							// below then leaves the default avatar in place.
							String response = jsonObject.getString("success");
							if (response != null && response.equals("true")) {
								// /获取成功
								Gson gson = new GsonBuilder()
										.setDateFormat("yyyy-MM-dd HH:mm:ss")
										.create();
								Type objectType = new TypeToken<Json<UserVo>>() {
								}.getType();
								Json<UserVo> josn = gson.fromJson(result
										.toString(), objectType);
								if (StringUtils.isBlank(josn.getObj().getHeadPictureUrl())) {
									headepicture = "http://www.app-host.example/images/logo.png";
								} else {
									headepicture = "http://app-host.example" + josn.getObj().getHeadPictureUrl();
								}
							} else {
								// 获取头像失败
								headepicture = "http://www.app-host.example/images/logo.png";
							}

						}
					}
					Log.e("获取用户头像url地址", headepicture);

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Uri url = Uri.parse(headepicture);
				// Only the avatar URL comes from the server; the name shown for the user is the
				// raw userId.
				UserInfo user = new UserInfo(userId, userId,url);
				return user;
			}
		}, false);
	}

	/**
	 * 获取用户自定义头像
	 */
	private String getHeadUrl(String url, String userName) throws ClientProtocolException, IOException {
		// 定义HttpPost对象
		HttpPost httpPost = new HttpPost(url);
		// 填入各个表单域的值
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The server looks the user up by the form field "data.userName", and the RongIM userId is
		// sent as that value.
		params.add(new BasicNameValuePair("data.userName", userName));
		// 为httpPost设置封装好的请求参数
		httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		// 创建HttpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		// 连接和读取超时为11秒，与init()中的客户端相同，服务器慢时不会无限阻塞调用线程
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 11000);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 11000);
		// Returns the body only for HTTP 200 and null for any other status; network errors
		// propagate to the caller as IOException.
		try {
			// 执行POST方法
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// 判断是够请求成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String returnString = EntityUtils.toString(httpResponse
						.getEntity());
				return returnString;
			}
			return null;
		} finally {
			// Runs on every path, including exceptions, so the one-shot client's connections are
			// always released.
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * Configures two ApiHttpClient classes: the utils one gets timeouts and a persistent cookie
	 * store on its async client, and the http one gets the store on its sync client.
	 */
	private void init() {
		// 初始化网络请求
		SyncHttpClient sClient = new SyncHttpClient();
		AsyncHttpClient client = new AsyncHttpClient();
		// 设置连接超时为11秒
		client.setTimeout(11000);
		client.setConnectTimeout(11000);
		PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
		client.setCookieStore(myCookieStore);
		ApiHttpClient.setHttpClient(client, sClient);
		// Restores the utils client's cookie from what ApiHttpClient.getCookie reads, so a saved
		// session works again after a restart.
		ApiHttpClient.setCookie(ApiHttpClient.getCookie(this));

		// The new generation's clients: the blocking one keeps the cookies the server sets.
		SyncHttpClient appSyncClient = new SyncHttpClient();
		appSyncClient.setCookieStore(new PersistentCookieStore(this));
		com.valravik.zbzwlapp.http.ApiHttpClient.setHttpClient(new AsyncHttpClient(), appSyncClient);
		// The stored "cookie" property is applied to the new clients only when it is non-empty.
		if (!TextUtils.isEmpty(getProperty("cookie"))) {
			com.valravik.zbzwlapp.http.ApiHttpClient.setCookie(getProperty("cookie"));
		}
	}

	public RxBus getRxBusSingleton() {
		if (rxBus == null) {
			rxBus = new RxBus();
		}
		return rxBus;
	}

	public Gson getGson() {
		if (gson == null) {
			// Uses the same date pattern as the Gson in rongyunInit, so dates in the server's JSON
			// are parsed the same way in both places.
			gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		}
		return gson;
	}

	public SharedPreferences getSharedPreferences() {
		return getPreferences();
	}

	public DisplayImageOptions getSquareImageOptions() {
		if (squareImageOptions == null) {
			// Caches images in memory and on disk, and honours the EXIF orientation of photos.
			squareImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
		}
		return squareImageOptions;
	}

	/** The name shown for a user: the member name, else the real name, else the account name. */
	public String getUserShowName(UserVo userVo) {
		// TextUtils.isEmpty treats null and "" alike, so an empty member name falls through to the
		// real name, then to the user name, then to "".
		if (userVo == null)
			return "";
		if (!TextUtils.isEmpty(userVo.getMemberName()))
			return userVo.getMemberName();
		if (!TextUtils.isEmpty(userVo.getRealName()))
			return userVo.getRealName();
		return userVo.getUserName() == null ? "" : userVo.getUserName();
	}

	/**
	 * Does something only when mLocationClient is null; onCreate already creates it, so normally
	 * this call changes nothing.
	 */
	public void initLocation() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext());
			mMyLocationListener = new MyLocationListener();
			mLocationClient.registerLocationListener(mMyLocationListener);
		}
	}

	/** Starts push for the logged-in user and tells the server the push channel the push service gave. */
	public void connectBdPush(UserVo userVo) {
		// Push is started on every call, even when the channel report below is skipped.
		pushService(this);
		String channelId = getProperty("bd_channelId");
		// The server is told nothing when there is no user or no stored "bd_channelId" value.
		if (userVo == null || TextUtils.isEmpty(channelId))
			return;
		new UserChannelOperatInterface(userVo.getUserName(), getProperty("bd_userId"), channelId)
				.execute(new Subscriber<Json>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// A failed report is only logged; it is not retried and the caller is not
						// told.
						TLog.e("push channel not saved: " + e.getMessage());
					}

					@Override
					public void onNext(Json json) {
					}
				});
	}

	/**
	 * 初始化登录验证
	 */
	private void initLogin() {
	}

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * 是否包含指定属性
	 * 
	 * @return
	 */
	public boolean containsProperty(String key) {
		// Each property accessor below goes through AppConfig.getAppConfig(this), so all of them
		// share one store.
		Properties props = getProperties();
		return props.containsKey(key);
	}

	/**
	 * 设置属性值
	 * 
	 * @param ps
	 */
	public void setProperties(Properties ps) {
		AppConfig.getAppConfig(this).set(ps);
	}
	
	/**
	 * 获取属性
	 * 
	 * @return
	 */
	public Properties getProperties() {
		return AppConfig.getAppConfig(this).get();
	}

	/**
	 * 设置属性值
	 * 
	 * @param key
	 * @param value
	 */
	public void setProperty(String key, String value) {
		AppConfig.getAppConfig(this).set(key, value);
	}

	/**
	 * 切换到登录
	 * 
	 * @param mContext
	 */
	public static void doSwitchLoginActivity(Context mContext) {
		if (mContext == null)
			return;

		Intent intent = new Intent(mContext, LoginActivity.class);
		// CLEAR_TOP: if a LoginActivity is already in the task, the activities above it are closed
		// instead of a second copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	}

	/**
	 * 根据key读取value
	 * 
	 * @param key
	 * @return
	 */
	public String getProperty(String key) {
		String res = AppConfig.getAppConfig(this).get(key);
		return res;
	}

	/**
	 * 用户是否已登录
	 * 
	 * @return
	 */
	public static boolean hasLogined() {
		// Counts as logged in when the stored cookie has at least three ";"-separated parts and
		// one of them has a non-empty value after "=". For example, "a=1;b=;c" gives true,
		// "a=1;b=2" gives false because it has only two parts, and "a=;b=;c=" gives false.
		String loginFlag = AppContext.getInstance().getProperty("cookie");
		if(!TextUtils.isEmpty(loginFlag)){
			String[] strValidate = loginFlag.split(";");
			if (strValidate.length >= 3){
				for(int i=0;i<strValidate.length;i++){
					String[] judgeStr = strValidate[i].split("=");
					for(int j=0;j<judgeStr.length;j++){
						if(judgeStr.length > 1 && !TextUtils.isEmpty(judgeStr[1])){
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判定用户是否已登陆，并且是否为本地登陆 本地验证不包含控外验证
	 * 
	 * @return
	 */
	public static boolean isUserLogin() {
		// Requires both a cookie that passes hasLogined() and the stored local login status "01".
		if (hasLogined()) {
			final String localLoginFlag = AppContext.getInstance().getProperty(
					"local_login_status");
			if (!TextUtils.isEmpty(localLoginFlag)
					&& localLoginFlag
							.equals("01")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 如果已登录则跳转到首页
	 * @param context
	 * @param setPage 设定显示页面
	 */
	public static void jumpToMain(Context context,int setPage){
		// Does nothing when the user is not logged in locally.
		boolean hasLogind = AppContext.isUserLogin();
		if(hasLogind){
			final UserVo userVo = AppContext.getInstance().getLoginUser();
			final Intent intent = new Intent();
			// A stored register type code ending in "01" opens CzMainActivity; any other code
			// opens HzMainActivity.
			if (userVo.getRegisterTypeCode().endsWith(
					"01")) {
				intent.setClass(context, CzMainActivity.class);
			} else {
				intent.setClass(context, HzMainActivity.class);
			}
			intent.putExtra("first_entry_hz_flag", false);// 标识是否是第一次进入到出货model
			intent.putExtra("page", setPage);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	/**
	 * 移除属性
	 */
	public void removeProperty(String... key) {
		// Accepts several keys, so one call can remove several properties.
		AppConfig.getAppConfig(this).remove(key);
	}

	/**
	 * 获取对应的登陆提示框类
	 * 
	 * @param mContext
	 * @return
	 */
	public PopLoginView getmPopLoginView(Activity mContext) {
		// The view is built for the Activity passed in. Later calls from that same Activity
		// return that same view.
		if (mPopLoginView == null || mPopLoginOwner == null || mPopLoginOwner.get() != mContext) {
			// A new view is built on the first call, when the owner Activity has been collected,
			// or when a different Activity asks for it.
			mPopLoginView = new PopLoginView(mContext);
			mPopLoginOwner = new WeakReference<Activity>(mContext);
		}
		return mPopLoginView;
	}

	public void saveUserInfo(final UserVo user) {
		// Only these two fields change in memory; every other value is persisted only through the
		// properties below.
		this.userId = user.getId();
		this.login = true;
		// An anonymous Properties subclass is filled in its initializer. Properties rejects null
		// values, so a null field is stored as an empty string.
		setProperties(new Properties() {
			{
				this.setProperty("user.id", user.getId());
				this.setProperty("user.userName", user.getUserName());
				this.setProperty("user.headPicUrl", user.getHeadPictureUrl());
				this.setProperty("user.registerType", user.getRegisterType());
				this.setProperty("user.registerTypeCode", user
						.getRegisterTypeCode());
				this.setProperty("user.registerType2Code", user
						.getRegisterType2Code());
				this.setProperty("user.memberName", user.getMemberName());
				this.setProperty("user.realName", user.getRealName());
				this.setProperty("user.usertoken", user.getUsertoken());
				this.setProperty("user.idCard", user.getIdCard());
				this.setProperty("user.idCardPic", user.getIdCardPictureUrl());
				this.setProperty("user.sex", user.getSex());
				this.setProperty("user.remark", user.getRemark());
				this.setProperty("user.companyName", user.getCompanyName());
				this.setProperty("user.legalPerson", user.getLegalPerson());
				this
						.setProperty("user.busiLicenseUrl", user
								.getBusiLicenseUrl());
				this.setProperty("user.taxUrl", user.getTaxUrl());
				this.setProperty("user.organizationUrl", user
						.getOrganizationUrl());
				this.setProperty("user.logiPapersUrl", user.getLogiPapersUrl());
				this.setProperty("user.comLogUrl", user.getComLogUrl());
				this
						.setProperty("user.companyRemark", user
								.getCompanyRemark());
				// Numbers are stored as text and parsed back in getLoginUser(); a missing number is stored empty.
				this.setProperty("user.deposit", user.getDeposit() == null ? "" : String.valueOf(user.getDeposit()));
				this.setProperty("user.mobileNum", user.getMobileNum());
				this.setProperty("user.apprStateCode", user.getApprStateCode());
				this.setProperty("user.memberPts", user.getMemberPts() == null ? "" : String.valueOf(user.getMemberPts()));
				this.setProperty("user.isMonthly", user.getIsMonthly());
				TLog.e("save succeed");
			}

			@Override
			public synchronized Object setProperty(String key, String value) {
				return super.setProperty(key, value == null ? "" : value);
			}
		});
	}

	public String getAppId() {
		// Made once with a random UUID and stored, so later calls and later app starts return the
		// same id until the property is removed.
		String uniqueID = getProperty("APP_UNIQUEID");
		if (com.valravik.zbzwlapp.utils.StringUtils.isEmpty(uniqueID)) {
			uniqueID = UUID.randomUUID().toString();
			setProperty("APP_UNIQUEID", uniqueID);
		}
		return uniqueID;
	}

	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Never returns null: if the lookup fails, an empty PackageInfo with default field values
		// is returned.
		if (info == null)
			info = new PackageInfo();
		return info;
	}

	public UserVo getLoginUser() {
		// A new UserVo is built from the stored properties on every call, so changing it does not
		// change what is stored.
		UserVo userVo = new UserVo();
		userVo.setId(getProperty("user.id"));
		userVo.setHeadPictureUrl(getProperty("user.headPicUrl"));
		userVo.setUserName(getProperty("user.userName"));
		userVo.setRegisterType(getProperty("user.registerType"));
		userVo.setRegisterTypeCode(getProperty("user.registerTypeCode"));
		userVo.setRegisterType2Code(getProperty("user.registerType2Code"));
		userVo.setMemberName(getProperty("user.memberName"));
		userVo.setRealName(getProperty("user.realName"));
		userVo.setUsertoken(getProperty("user.usertoken"));
		userVo.setIdCard(getProperty("user.idCard"));
		userVo.setIdCardPictureUrl(getProperty("user.idCardPic"));
		userVo.setSex(getProperty("user.sex"));
		userVo.setRemark(getProperty("user.remark"));
		userVo.setCompanyName(getProperty("user.companyName"));
		userVo.setLegalPerson(getProperty("user.legalPerson"));
		userVo.setBusiLicenseUrl(getProperty("user.busiLicenseUrl"));
		userVo.setTaxUrl(getProperty("user.taxUrl"));
		userVo.setOrganizationUrl(getProperty("user.organizationUrl"));
		userVo.setLogiPapersUrl(getProperty("user.logiPapersUrl"));
		userVo.setComLogUrl(getProperty("user.comLogUrl"));
		userVo.setCompanyRemark(getProperty("user.companyRemark"));
		userVo.setApprStateCode(getProperty("user.apprStateCode"));
		
		String userDeposit = getProperty("user.deposit");
		if (!TextUtils.isEmpty(userDeposit)) {
			// Double.valueOf throws NumberFormatException if the stored text is not a number; an
			// empty value leaves the deposit unset.
			userVo.setDeposit(Double.valueOf(userDeposit));
		}
		String isMonthly = getProperty("user.isMonthly");
		if(isMonthly!=null&&!TextUtils.isEmpty(isMonthly)){
			userVo.setIsMonthly(isMonthly);
		}
		userVo.setMobileNum(getProperty("user.mobileNum"));
		String menberPts = getProperty("user.memberPts");
		// An empty stored value becomes 0, so a user saved with null points reads back as 0 and
		// not null.
		userVo.setMemberPts(menberPts!=null&&!TextUtils.isEmpty(menberPts) ? Integer.parseInt(menberPts) : 0);
		return userVo;
	}

	public void cleanLoginInfo() {
	}

	public String getUserId_2() {
		return userId;
	}

	/**
	 * 是否已经登录验证
	 * 
	 * @return
	 */
	public boolean isLogin() {
		return login;
	}

	/**
	 * After this, hasLogined() returns false because the stored "cookie" property is gone.
	 */
	public void Logout() {
		cleanLoginInfo();
		// 清除cookie
		ApiHttpClient.cleanCookie();
		cleanCookie();
		this.login = false;
	}

	public void cleanCookie() {
		removeProperty("cookie");
	}

	/**
	 * 清除app缓存
	 */
	public void clearAppCache() {
		// Clears the databases and internal cache, then the external cache on API 8 and up, then
		// each stored property whose key starts with "temp".
		DataCleanManager.cleanDatabases(this);
		// 清除数据缓存
		DataCleanManager.cleanInternalCache(this);
		// 2.2版本才有将应用缓存转移到sd卡的功能
		if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
			DataCleanManager.cleanCustomCache(MethodsCompat
					.getExternalCacheDir(this));
		}
		// 清除编辑器保存的临时内容
		Properties props = getProperties();
		for (Object key : props.keySet()) {
			String _key = key.toString();
			if (_key.startsWith("temp"))
				removeProperty(_key);
		}
	}

	/**
	 * @Title: setLoadImage
	 * @Description: 设置是否加载图片
	 * @param @param flag
	 * @return void
	 */
	public static void setLoadImage(boolean flag) {
		set("KEY_LOAD_IMAGE", flag);
	}

	/**
	 * @Title: isMethodsCompat
	 * @Description: 当前版本号是否在当前版本或者大于当前版本
	 * @param @param VersionCode
	 * @param @return
	 * @return boolean
	 */
	public static boolean isMethodsCompat(int VersionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		// For example, on API 23 with FROYO (API 8) passed in, 23 >= 8 gives true.
		return currentVersion >= VersionCode;
	}

	/**
	 * @Title: isFristStart
	 * @Description: 是否第一次启动
	 * @param @return
	 * @return boolean
	 */
	public static boolean isFristStart() {
		// Returns true when the key has never been written.
		return getPreferences().getBoolean("KEY_FRIST_START", true);
	}

	/**
	 * @Title: setFristStart
	 * @Description: 设置第一次启动标识符
	 * @param @param frist
	 * @return void
	 */
	public static void setFristStart(boolean frist) {
		set("KEY_FRIST_START", frist);
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Handles one location result: saves province, city and district as properties, then
			// stops the client.
			TLog.e("百度定位......");
			// Receive Location
			
			if(location!=null){
			String userProvince = location.getProvince();
			String userCity = location.getCity();
			String userArea = location.getDistrict();
			// Nothing is saved unless the province, city and district are all present.
			if(userProvince!=null&&userCity!=null&&userArea!=null){
				// When both names are longer than one character, each loses its last character: a
				// three-character province "ABC" is stored as "AB"; the district keeps its full
				// name.
				if(userProvince.length()>1 && userCity.length()>1){
					userProvince = userProvince.substring(0, userProvince.length()-1);
					userCity = userCity.substring(0, userCity.length()-1);
				}
				// A province given as the literal text "null" is not saved.
				if(!userProvince.equals("null")){
					AppContext.getInstance().setProperty(AppContext.LOCATION_PROVINCE,userProvince);
					AppContext.getInstance().setProperty(AppContext.LOCATION_CITY,userCity);
					AppContext.getInstance().setProperty(AppContext.LOCATION_AREA,userArea);
				}
			}
			TLog.e(userProvince+"-"+userCity+"-"+userArea+"--------------------");
			}
			// Runs for every callback, including a null location, so updates stop until the client
			// is started again.
			mLocationClient.stop();
		}

	}
}
