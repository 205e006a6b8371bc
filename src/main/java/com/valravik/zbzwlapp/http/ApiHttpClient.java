/*
 * Keeps one shared async client, one shared sync client and a separate download client as static
 * state, and builds the server URLs that requests go to. setHttpClient has to run before the
 * methods that use aClient or sClient: it stores both clients and gives them the same language,
 * host, keep-alive, user-agent and signature headers. Before each sync request, generatorSync
 * picks a cookie string, puts it in the sync client's Cookie header and signs again. That cookie
 * string is either the saved login cookie or the cookies the sync client has gathered for HOST.
 */
package com.valravik.zbzwlapp.http;

import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.util.CyptoUtils;
import com.valravik.zbzwlapp.config.Constants;
import com.valravik.zbzwlapp.util.KLog;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import java.io.File;
import java.util.Locale;
import java.security.SecureRandom;

/**
 * HTTP请求工具类
 */
public class ApiHttpClient {

    /**
     * This 5 s value is used for the download client only, both as its timeout and as the timeout
     * paired with its retries.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 5 * 1000;
    private static final int DOWNLOAD_MAX_RETRIES = 2;

    public static final String HOST = Constants.serverHost("app.freight-demo.example");
    private static final String ADDRESS = Constants.serverAddress("app.freight-demo.example");
    /**
     * This is a format pattern: getAbsoluteApiUrl puts the path in place of %s, so "x/y" becomes
     * API_SCHEME + ADDRESS + "/appApi/x/y".
     */
    private static String API_URL = Constants.API_SCHEME + ADDRESS + "/appApi/%s";

    public static AsyncHttpClient aClient;
    public static SyncHttpClient sClient;
    private static String appCookie;
    /**
     * Created and configured when the class loads, independent of setHttpClient, so downloadFile
     * does not depend on the other two clients being set.
     */
    private static AsyncHttpClient sDownloadFileClient = new AsyncHttpClient();

    private ApiHttpClient() {
    }

    static {
        sDownloadFileClient.setTimeout(DEFAULT_SOCKET_TIMEOUT);
        sDownloadFileClient.setMaxRetriesAndTimeout(DOWNLOAD_MAX_RETRIES, DEFAULT_SOCKET_TIMEOUT);
    }

    /**
     * the request for downloading files
     */
    public static void downloadFile(String url, FileAsyncHttpResponseHandler fileAsyncHttpResponseHandler) {
        sDownloadFileClient.get(url, fileAsyncHttpResponseHandler);
    }

    /**
     * sets httpClient properties
     */
    public static void setHttpClient(AsyncHttpClient httpClient, SyncHttpClient syncHttpClient) {
        aClient = httpClient;
        aClient.addHeader("Accept-Language", Locale.getDefault().toString());
        aClient.addHeader("Host", HOST);
        aClient.addHeader("Connection", "Keep-Alive");
        // Lets the underlying HttpClient follow redirects that loop back to a URL it has already
        // visited.
        aClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);

        sClient = syncHttpClient;
        sClient.addHeader("Accept-Language", Locale.getDefault().toString());
        sClient.addHeader("Host", HOST);
        sClient.addHeader("Connection", "Keep-Alive");
        sClient.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        // Needs AppContext.getInstance() to be ready, because the user agent reads package info
        // and the app id from it.
        setUserAgent(getUserAgent(AppContext.getInstance()));
        // 签名
        signReq();
    }

    public static void signReq() {
        // The signed text is timestamp + nonce + app id, joined with no separator. For example,
        // timestamp 123, nonce -45 and app id A give "123-45A"; the nonce can be negative because
        // nextLong is used.
        long now = System.currentTimeMillis();
        String timeStamp = new Long(now).toString();
        SecureRandom seed = new SecureRandom();
        String nonce = "" + seed.nextLong();
        String str = timeStamp + nonce + AppContext.getInstance().getAppId();
        String SIGNATURE_TOKEN = "YOUR_SIGNATURE_TOKEN";
        // The signature is computed from the token and the joined text by CyptoUtils. The server
        // gets nonce, timestamp and signature as three separate headers.
        String signature = CyptoUtils.encode(SIGNATURE_TOKEN, str);
        // 设置请求头
        aClient.addHeader("nonce",nonce);
        aClient.addHeader("timeStamp",timeStamp);
        aClient.addHeader("signature", signature);

        // The sync client gets the same triple, so both clients carry the signature from the most
        // recent call.
        sClient.addHeader("nonce", nonce);
        sClient.addHeader("timeStamp", timeStamp);
        sClient.addHeader("signature", signature);
    }

    /**
     * 生成User-Agent
     *
     * @param appContext
     */
    public static String getUserAgent(AppContext appContext) {
        // Builds "freight-demo.example/versionName_versionCode/Android/release/model/appId". For
        // example, version 1.2 with code 5 gives a string that starts
        // "freight-demo.example/1.2_5/Android/".
        StringBuilder ua = new StringBuilder("freight-demo.example");
        ua.append('/' + appContext.getPackageInfo().versionName + '_' + appContext.getPackageInfo().versionCode);
        ua.append("/Android");
        ua.append("/" + android.os.Build.VERSION.RELEASE);
        ua.append("/" + android.os.Build.MODEL);
        ua.append("/" + appContext.getAppId());
        return ua.toString();
    }

    public static void setUserAgent(String userAgent) {
        aClient.setUserAgent(userAgent);
        sClient.setUserAgent(userAgent);
    }

    public static void cancelAllRequest() {
        // Passing true lets requests that are already running be interrupted as well as queued
        // ones.
        aClient.cancelAllRequests(true);
        sClient.cancelAllRequests(true);
    }

    public static void cancel_sRequest() {
        sClient.cancelAllRequests(true);
    }

    /**
     * 拼接接口的完整访问路径
     *
     * @param partUrl
     */
    public static String getAbsoluteApiUrl(String partUrl) {
        return String.format(API_URL, partUrl);
    }

    public static String getImageApiUrl(String partUrl) {
        return (null != partUrl && !partUrl.contains("http")) ? "http://" + ADDRESS + File.separator + partUrl : partUrl;
    }

    public static String getDownloadApiUrl(String partUrl) {
        // Same rule as getImageApiUrl, with an extra "appFile" folder between the address and the
        // path.
        return (null != partUrl && !partUrl.contains("http")) ? "http://" + ADDRESS + File.separator + "appFile" +
                File.separator + partUrl : partUrl;
    }

    public static String getPaidURL(String order_id) {
        // The order id goes into the data.orderId query parameter exactly as passed in.
        return "http://" + ADDRESS + "/payFront/paymentAgent.action?data.orderId=" + order_id;
    }

    /**
     * 获取连接客户端
     */
    public static SyncHttpClient getHttpClient() {
        return sClient;
    }

    /**
     * 清除cookie
     */
    public static void cleanCookie() {
        // Setting the cache to empty makes the next getCookie call reload it from the stored
        // "cookie" property.
        appCookie = "";
        aClient.removeHeader("Cookie");
        sClient.removeHeader("Cookie");
    }

    /**
     * 获取cookie
     *
     * @param appContext
     */
    public static String getCookie(AppContext appContext) {
        // Only loads from the stored property when nothing is cached, so later calls reuse the
        // same string until cleanCookie runs.
        if (appCookie == null || appCookie == "") {
            appCookie = appContext.getProperty("cookie");
        }
        return appCookie;
    }

    /**
     * 设置cookie
     */
    public static void setCookie(String cookie) {
        aClient.addHeader("Cookie", cookie);
        sClient.addHeader("Cookie", cookie);
    }

    /**
     * 第一步：获取当前的cookies
     * 第二步：设置Cookies
     */
    public static SyncHttpClient generatorSync() {
        String tmpcookies = getCurrentCookie();
        // The header is replaced only when there is cookie text; an empty result leaves whatever
        // Cookie header is already set. For example, "a=1;" has length 4 and does replace it.
        if (tmpcookies.length() > 1) {
            sClient.removeHeader("Cookie");
            sClient.addHeader("Cookie", tmpcookies);
        }
        KLog.e("COOKIE---------------" + tmpcookies);
        // Signs again on every call, so each sync request gets a fresh timestamp and nonce.
        signReq();
        return sClient;
    }

    /**
     * 获取 cookie
     */
    private static String getCurrentCookie() {
        String tmpcookies = "";
        // A logged-in user uses the saved cookie. Otherwise the cookie is rebuilt from the sync
        // client's cookie store.
        if (AppContext.isUserLogin()) {
            tmpcookies = getCookie(AppContext.getInstance());
        } else {
            CookieStore cookies = (CookieStore) sClient.getHttpContext().getAttribute("http.cookie-store");
            if (cookies != null) {
                for (Cookie c : cookies.getCookies()) {
                    KLog.e("cookie:" + c.getName() + " " + c.getValue() + "域名：" + c.getDomain() + "path:" + c.getPath());
                    // Keeps only cookies whose domain equals HOST, ignoring case, and joins them
                    // as name=value pairs ending in ";". Two such cookies give "a=1;b=2;".
                    if (HOST.equalsIgnoreCase(c.getDomain())) {
                        tmpcookies += c.getName() + "=" + c.getValue() + ";";
                    }
                }
            } else {
                KLog.e("cookies is null");
            }
        }
        return tmpcookies;
    }
}
