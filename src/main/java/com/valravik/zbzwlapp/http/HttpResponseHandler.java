/*
 * Serves as the base for JSON response callbacks. The library's success callback and each of its
 * three failure callbacks end by calling doSuccess or doFailure, which subclasses implement. On
 * success, the needReWreiteCookie header is read first. A 200 reply whose code is 10002 or 10001
 * is then rejected. Only a 200 reply that passes both checks writes cookies and reaches doSuccess;
 * every other reply gets the fixed failure text.
 */
package com.valravik.zbzwlapp.http;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.util.LoginHelper;

import org.apache.http.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用http请求响应handler
 */
public abstract class HttpResponseHandler extends JsonHttpResponseHandler {

    /**
     * Every failure path passes this same text, so doFailure cannot tell a network error from a
     * data or login error.
     */
    private static final String MSG_ERROR_TIP = "网络连接失败";
    private static final String INVALIDE_LOGIN = "10001";
    private static final String INVALIDE_DATA = "10002";


    /**
     * 10001：登录失效
     * 10002：数据错误
     *
     * @param statusCode 请求码
     * @param headers
     * @param response   数据json
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // 操作是否需要后台自动登录
        operateAutoLogin(headers);
        // 检查数据合法性
        if (checkData(statusCode, response)) {
            // 检查登陆情况
            if (checkLogin(statusCode, response)) {
                // Both checks return true for any status other than 200, so this test is what
                // sends such replies to doFailure. For example, a 204 reply passes both checks and
                // still fails here.
                if (statusCode == 200) {
                    // 刷新cookies(写入cookies)
                    LoginHelper.writeCookie();
                    doSuccess(response);
                    return;
                }
            }
        }
        doFailure(MSG_ERROR_TIP);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        doFailure(MSG_ERROR_TIP);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        doFailure(MSG_ERROR_TIP);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        doFailure(MSG_ERROR_TIP);
    }

    // 做请求成功的处理
    public abstract void doSuccess(JSONObject response);

    // 做请求失败的处理
    public abstract void doFailure(String errorMsg);

    /**
     * 根据响应头判断是否要重写cookie并记录本地登录状态
     *
     * @param headers
     */
    public void operateAutoLogin(Header[] headers) {
        // 身份认证
        if (headers != null) {
            // Every header is examined, and a later matching header overrides an earlier one.
            // "true" writes the cookie and sets status "01", "false" sets "02", and any other
            // value leaves the status unchanged.
            for (Header header : headers) {
                if (header.getName().equalsIgnoreCase("needReWreiteCookie") &&
                        header.getValue().equalsIgnoreCase("true")) {
                    LoginHelper.writeCookie();
                    AppContext.getInstance().setProperty("local_login_status", "01");
                } else if (header.getName().equalsIgnoreCase("needReWreiteCookie") &&
                        header.getValue().equalsIgnoreCase("false")) {
                    AppContext.getInstance().setProperty("local_login_status", "02");
                }
            }
        }
    }

    /**
     * 判断登录是否有效
     *
     * @param statusCode
     * @param response
     * @return 登录失效时返回 false
     */
    public boolean checkLogin(int statusCode, JSONObject response) {
        // Returns false only for a 200 reply whose code is "10001". A JSONException while reading
        // the code counts as a valid login.
        try {
            if (statusCode == 200 && response != null && response.has("code")) {
                if (INVALIDE_LOGIN.equals(response.getString("code"))) {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断response是否正确
     *
     * @param statusCode
     * @param response
     * @return 数据错误时返回 false
     */
    private boolean checkData(int statusCode, JSONObject response) {
        // Returns false for a 200 reply whose code is "10002", and also when reading the code
        // throws. This is unlike checkLogin, which treats a read error as passing.
        if (statusCode == 200) {
            if (null != response) {
                try {
                    if (response.has("code")) {
                        if (INVALIDE_DATA.equals(response.getString("code"))) {
                            return false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }
}
