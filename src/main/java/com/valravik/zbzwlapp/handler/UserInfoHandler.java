/*
 * After a successful response, joins every cookie in the shared client's cookie store into one
 * "name=value;" string, saves it as the "cookie" property and hands the stored value back to
 * ApiHttpClient.setCookie. When the store attribute is missing, nothing is saved.
 */
package com.valravik.zbzwlapp.handler;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.utils.ApiHttpClient;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * 登录web服务主线程返回结果处理
 */
public class UserInfoHandler extends JsonResponseHandlerBase {

    public UserInfoHandler(boolean judgeLogin, Context mContext) {
        super(judgeLogin, mContext);
    }

    @Override
    public void doSuccess(int statusCode, Header[] headers, JSONObject response) {
        //重新将Cookie保存至Cookie仓库中
        AsyncHttpClient client = ApiHttpClient.getHttpClient();
        CookieStore cookies = (CookieStore) client.getHttpContext().getAttribute("http.cookie-store");
        if (cookies != null) {
            String tmpcookies = "";
            for (Cookie c : cookies.getCookies()) {
                // Example: cookies a=1 and b=2 give "a=1;b=2;". An empty store saves an empty
                // string.
                tmpcookies += (c.getName() + "=" + c.getValue()) + ";";
            }
            AppContext.getInstance().setProperty("cookie", tmpcookies);
            ApiHttpClient.setCookie(ApiHttpClient.getCookie(AppContext.getInstance()));
        }
    }
}
