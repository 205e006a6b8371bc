/*
 * Base handler for JSON responses from android-async-http. Every callback first scans the response
 * headers for a cookie-rewrite flag. On success, commonCheck stops responses that carry
 * validation-failure code "10002". If judgeLogin is set, checkLogin then sends code "10001" to the
 * login screen, and what passes reaches the subclass's doSuccess. All three failure callbacks turn
 * their body into a string and pass it to doFailure, which logs and shows a toast.
 */
package com.valravik.zbzwlapp.handler;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valravik.zbzwlapp.activity.login.LoginActivity;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.LoginHelper;
import com.valravik.zbzwlapp.utils.TLog;
import com.valravik.zbzwlapp.utils.ToastManager;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理http响应part1:
 * <p/>
 * 自动登陆判断
 * 返回的数据为null判断
 */
public abstract class JsonResponseHandlerBase extends JsonHttpResponseHandler {

    /**
     * When false, doSuccess runs without the login check and any exception it throws is caught and
     * logged. When true, checkLogin gates it and its exceptions are not caught here.
     */
    private boolean judgeLogin = false;
    /**
     * Used for toasts and to start the login screen. When it is null, both checks skip their
     * action and let processing go on.
     */
    private Context mContext;

    public JsonResponseHandlerBase(boolean judgeLogin, Context mContext) {
        this.mContext = mContext;
        this.judgeLogin = judgeLogin;
    }

    public abstract void doSuccess(int statusCode, Header[] headers, JSONObject response);

    /**
     * 登录判断
     *
     * @param statusCode
     * @param headers
     * @param response
     * @return true-表示已经登录,false-跳去登录界面
     */
    public boolean checkLogin(int statusCode, Header[] headers, JSONObject response) {
        // Returns false only when the status is 200, the body is non-null, "code" is "10001" and a
        // context exists. A JSONException is logged and treated as logged in.
        try {
            if (statusCode == 200 && response != null) {
                if (response.has("code") && "10001".equals(response.getString("code"))) {
                    if (mContext != null) {
                        /**
                         * 跳去登录界面
						 */
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // CLEAR_TOP finishes any activities above an existing LoginActivity in the
                        // task instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        return false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Headers are handled before any check, so the cookie state updates even when a check
        // stops the response.
        operateAutoLogin(headers);
        if (commonCheck(statusCode, headers, response)) {
            if (judgeLogin) {
                if (checkLogin(statusCode, headers, response)) {
                    doSuccess(statusCode, headers, response);
                }
            } else {
                try {
                    TLog.e("网络请求收到的json：", String.valueOf(response));
                    doSuccess(statusCode, headers, response);
                } catch (Exception e) {
                    TLog.e("json解析错误，获取到的json：", String.valueOf(response));
                    TLog.e("json解析错误：", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        operateAutoLogin(headers);
        doFailure(statusCode, headers, responseString.toString(), throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        operateAutoLogin(headers);
        doFailure(statusCode, headers, errorResponse.toString(), throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        operateAutoLogin(headers);
        // A null JSON error body becomes an empty string before reaching doFailure.
        doFailure(statusCode, headers, errorResponse == null ? "" : errorResponse.toString(), throwable);
    }

    /**
     * Default failure path: it logs the body and the throwable, then shows a generic network-error
     * toast; subclasses may override it.
     */
    public void doFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        TLog.e("info", responseString + "----responseString----");
        throwable.printStackTrace();
        TLog.e("网络请求错误：", throwable.getMessage());
        ToastManager.showToast(mContext, "网络请求错误", 2000);
    }

    /**
     * 数据成功返回后的前期校验
     *
     * @param statusCode
     * @param headers
     * @param response
     * @return true-继续处理,false-停止处理
     */
    public boolean commonCheck(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (statusCode == 200 && response != null) {
                // Example: {"code":"10002","obj":"x"} shows the toast "数据校验未通过,x" and returns
                // false. Without "obj" the toast ends after the comma.
                if (response.has("code") && "10002".equals(response.getString("code"))) {
                    TLog.e("网络请求返回：", "数据校验未通过！");
                    if (mContext != null) {
                        String info = "";
                        if (response.has("obj"))
                            info = response.getString("obj");
                        ToastManager.showToast(mContext, "数据校验未通过," + info, 2000);
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading the body stops processing, unlike checkLogin, which
            // carries on after a JSONException.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Header names match needReWreiteCookie in any case. A "true" value rewrites the cookie and
     * sets local_login_status to "01", "false" sets it to "02", and other values change nothing;
     * if several such headers arrive, the last one wins.
     */
    public void operateAutoLogin(Header[] headers) {
        if (headers != null) {
            for (Header header : headers) {
                // 只记录头名称，头的值可能含有会话Cookie
                TLog.e("网络请求操作，返回head头", "" + header.getName());
                if (header.getName().equalsIgnoreCase("needReWreiteCookie") &&
                        header.getValue().equalsIgnoreCase("true")) {
                    LoginHelper.writeCookie();//重写cookie
                    AppContext.getInstance().setProperty("local_login_status", "01");//更改保存的Cookie状态
                } else if (header.getName().equalsIgnoreCase("needReWreiteCookie") &&
                        header.getValue().equalsIgnoreCase("false")) {
                    AppContext.getInstance().setProperty("local_login_status", "02");
                }
            }
        }
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


}
