/*
 * Wraps one shared asynchronous and one shared synchronous loopj client to send requests to the
 * mobile API, building each API URL from a format template. setHttpClient must run first, because
 * it installs both clients, their default headers and user agent, and the first signature headers.
 * Every call that builds an API URL also signs again, putting a fresh nonce, timestamp and
 * signature on the async client. The POST helpers attach a Cookie header taken from the saved
 * login cookie or, before login, from the async client's cookie store.
 */
package com.valravik.zbzwlapp.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.util.CyptoUtils;

import java.io.File;
import java.util.Locale;
import java.security.SecureRandom;

import org.apache.http.client.CookieStore;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;

public class ApiHttpClient {
	
	/**
	 * Cache of the saved login cookie, filled lazily by getCookie and reset to "" by cleanCookie.
	 */
	private static String appCookie;
	
	/**
	 * Null until setHttpClient runs, so every request method here fails before then.
	 */
	public static AsyncHttpClient client;
	
	public static SyncHttpClient sClient;
	
	public final static String HOST = Constants.serverHost("www.shipper.example");
	private static final String ADDRESS = Constants.serverAddress("www.shipper.example");
	/**
	 * Format template whose %s receives the relative path; setApiUrl can replace it.
	 */
	private static String API_URL = Constants.API_SCHEME + ADDRESS + "/mobileApi/%s";
	public final static String GET = "GET";
	public final static String POST = "POST";
	public final static String PUT = "PUT";
	public final static String DELETE = "DELETE";
	
	public static AsyncHttpClient getHttpClient(){
		return client;
	}
	
	public static void cancelAll(Context context){
		// The true flag lets requests that are already running be interrupted, not only queued
		// ones.
		client.cancelRequests(context, true);
	}
	/** Stops sending the session: the Cookie header set from the stored cookie goes. */
	public static void clearUserCookies(Context context){
		// Only the header is removed: appCookie and the stored cookie property stay, so the next
		// post adds the Cookie header again while the user is logged in.
		client.removeHeader("Cookie");
		sClient.removeHeader("Cookie");
	}
	public static void delete(String url, AsyncHttpResponseHandler handler) {
		client.delete(getAbsoluteApiUrl(url), handler);
		log(DELETE+" "+url);
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(getAbsoluteApiUrl(url), handler);
		log(GET+" "+url);
	}

	
	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		String absoluteApiUrl = getAbsoluteApiUrl(url);

		client.get(absoluteApiUrl, params, handler);
		log(GET+" "+url+"&"+params);
	}
	
	public static void cancelAllRequest(){
		client.cancelAllRequests(true);
	}

	public static String getAbsoluteApiUrl(String partUrl) {
		// Signing is a side effect here, so every helper that builds an API URL refreshes the
		// async client's signature headers; the sync client is not touched.
		signReq();
		// For example, the path "user/login" yields API_SCHEME, then the server address, then
		// "/mobileApi/user/login".
		String request = String.format(API_URL, partUrl);
		TLog.e("", "request:"+request);
		
		return request; 
	}
	
	public static String getImageApiUrl(String partUrl) {
		// File.separator is "/" on Android, so this joins the address and path with a slash,
		// always over plain http rather than API_SCHEME.
		String request =  "http://" + ADDRESS + File.separator + partUrl;
		return request;
	}

	public static String getPaidURL(String order_id) {
		return "http://" + ADDRESS + "/payFront/paymentAgent.action?data.orderId="+order_id;
	}

	public static String getApiUrl() {
		return API_URL;
	}

	
	public static void getDirect(String url, AsyncHttpResponseHandler handler) {
		signReq();
		client.get(url, handler);
		log(GET+" "+url);
	}

	public static void log(String log) {
		TLog.e("BaseApi", log);
	}

	public static void sPost(String partUrl, AsyncHttpResponseHandler handler){
		String tmpcookies = getCurrentCookie();

		// A length above 1 skips the empty string that getCurrentCookie returns when no cookie
		// applies; once added, the header stays on sClient for later requests.
		if (tmpcookies.length() > 1) {
			sClient.addHeader("Cookie", tmpcookies);
		}
		
		sClient.post(getAbsoluteApiUrl(partUrl), handler);
		log(POST+" " + partUrl);
	}
	
	public static void post(String partUrl, AsyncHttpResponseHandler handler){
		String tmpcookies = getCurrentCookie();
			
		if (tmpcookies.length() > 1) {
			client.addHeader("Cookie", tmpcookies);
		}
		
		client.post(getAbsoluteApiUrl(partUrl), handler);
		log(POST+" " + partUrl);
	}
	
	public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {

		Application appContext = AppContext.getInstance();
		
		// When no network is connected, the user sees a toast and nothing is sent, so the handler
		// gets no callback.
		if (!isNetworkAvailable(appContext))
		{
			//提示用户网络已断开
			ToastManager.showToast(appContext, 
					"网络已断开，请连接网络后操作");
		}
		
		else {
			
			String tmpcookies = getCurrentCookie();
			if (tmpcookies.length() > 1) {
				client.addHeader("Cookie", tmpcookies);
			}
			
			String absoluteApiUrl = getAbsoluteApiUrl(partUrl) ;
			
			if(params != null){
				TLog.e("发起请求", "请求时url:"+absoluteApiUrl+"******传递到后台的参数："+params.toString());
			}
			
			client.post(absoluteApiUrl , params, handler);
			log(POST + " " + partUrl + "&" + params);
		}
	}
	
	/**
	 * Returns true as soon as any network reported by the connectivity service is CONNECTED; a
	 * missing service or a null list gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {  
        boolean isNetAvaliable = false;  
        ConnectivityManager connectivity = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (connectivity != null) {  
            NetworkInfo[] info = connectivity.getAllNetworkInfo();  
            if (info != null) {  
                for (int i = 0; i < info.length; i++) {  
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
                        isNetAvaliable = true;  
                        break;  
                    }  
                }  
            }  
        }  
        return isNetAvaliable;  
    }
	
	/**
	 * The key is the timestamp in milliseconds, then a random signed long that may be negative,
	 * then the app id; only the encoded key is sent as signature, beside the raw nonce and
	 * timestamp.
	 */
	public static void signReq(){
		long time = System.currentTimeMillis();
		String timeStamp = new Long(time).toString();
		
		SecureRandom rand = new SecureRandom();
		String nonce = new Long(rand.nextLong()).toString();   
		
		String key = timeStamp+ nonce + AppContext.getInstance().getAppId();
		
		String signature = CyptoUtils.encode("APP_SECRET_PLACEHOLDER", key);
		
		//add to http header		
		client.addHeader("nonce", nonce);   
		client.addHeader("timeStamp", timeStamp);   
		client.addHeader("signature", signature);   
	}
	/**
	 * Sends through the synchronous client and adds no Cookie header itself; the signReq inside
	 * getAbsoluteApiUrl signs only the async client.
	 */
	public static void postWithFile(String partUrl, RequestParams params, AsyncHttpResponseHandler handler){
		String url = getAbsoluteApiUrl(partUrl);
		TLog.e(url);
		sClient.post(url, params, handler);
	}

	/**
	 * Takes a full URL, so API_URL is bypassed; the request is signed, but no Cookie header is
	 * added here.
	 */
	public static void postDirect(String url, RequestParams params, AsyncHttpResponseHandler handler){
		signReq();
		client.post(url, params, handler);
		log("POST "+url+"&" + params);
	}

	public static void put(String url, AsyncHttpResponseHandler handler) {
		client.put(getAbsoluteApiUrl(url), handler);
		log(PUT+" "+url);
	}
	
	public static void put(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.put(getAbsoluteApiUrl(url), params, handler);
		log(PUT+" "+url+"&"+params);
	}

	/**
	 * The new template needs a %s for getAbsoluteApiUrl to place the path; String.format ignores
	 * the extra argument, so without one the path is dropped.
	 */
	public static void setApiUrl(String url) {
		API_URL = url;
	}

	public static void setHttpClient(AsyncHttpClient c, SyncHttpClient s) {
		client = c;
		client.addHeader("Accept-Language", Locale.getDefault().toString());
		// The Host header is fixed to HOST, which getCurrentCookie also uses to choose cookies by
		// domain.
		client.addHeader("Host", HOST);
		client.addHeader("Connection", "Keep-Alive");
		client.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
		sClient = s;
		setUserAgent(ApiClientHelper.getUserAgent(AppContext.getInstance()));
		signReq();
	}
	public static void setUserAgent(String userAgent) {
		client.setUserAgent(userAgent);
		sClient.setUserAgent(userAgent);
	}

	/**
	 * Adds the header to both clients; clearUserCookies removes it from both.
	 */
	public static void setCookie(String cookie) {
		client.addHeader("Cookie", cookie);
		sClient.addHeader("Cookie", cookie);
	}

	public static void cleanCookie() {
		appCookie = "";
	}

	public static String getCookie(AppContext appContext) {
		// The reference comparison with "" matches the literal set by cleanCookie, so before first
		// use or after a reset the value is read again from the "cookie" property.
		if (appCookie == null || appCookie == "") {
			appCookie = appContext.getProperty("cookie");
		}
		return appCookie;
	}
	
	public static String getCurrentCookie(){
		String tmpcookies = "";
		// Logged-in users send the saved cookie; otherwise cookies in the async client's store
		// whose domain equals HOST, ignoring case, are joined, e.g. a=1 and b=2 give "a=1;b=2;".
		if (AppContext.isUserLogin()) {
			tmpcookies = ApiHttpClient.getCookie(AppContext.getInstance());
		} else {
			CookieStore cookies = (CookieStore)client.getHttpContext().getAttribute(ClientContext.COOKIE_STORE);    
			
			if(cookies != null){
				for (Cookie c : cookies.getCookies()){
					TLog.e("cookie", "cookie:"+c.getName()+"域名："+c.getDomain()+"path:"+c.getPath());
					if(HOST.equalsIgnoreCase(c.getDomain())){
						tmpcookies += c.getName()+"="+c.getValue()+";";
					}
				}
			}else{
				TLog.e("**********系统当前的cookie：", "cookies is null");
			}
		}
		
		return tmpcookies;
	}
}
