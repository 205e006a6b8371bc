/*
 * Turns the HTTP client's cookies into a stored session string and records a logged-in user with
 * it.
 */
package com.valravik.zbzwlapp.util;

import com.loopj.android.http.SyncHttpClient;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.ApiHttpClient;
import com.valravik.vo.user.UserVo;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class LoginHelper {
    public static  final String LOCAL_SUCCEED_FLAG = "01";
    public static  final String LOCAL_FAILURE_FLAG = "02";
    public static final String LOCAL_LOGIN_FLAG = "local_login_status";

    /**
     * 保存Cookie
     */
    public static String writeCookie(){
        SyncHttpClient sClient = ApiHttpClient.getHttpClient();
        ApiHttpClient.cleanCookie();
        // Reads the client's cookie store from its HTTP context; if there is no store, the result
        // is an empty string.
        CookieStore cookies = (CookieStore) sClient.getHttpContext().getAttribute("http.cookie-store");
        String tmpcookies= "";
        if(cookies!=null){
            for(Cookie c : cookies.getCookies()) {
                // Keeps only cookies whose domain equals ApiHttpClient.HOST, ignoring case; two
                // such cookies a=1 and b=2 give "a=1;b=2;".
                if(ApiHttpClient.HOST.equalsIgnoreCase(c.getDomain())){
                    tmpcookies += (c.getName() + "=" + c.getValue()) + ";";
                }
            }
            // An empty result is not saved, so a previously stored cookie stays in place.
            if(!tmpcookies.equalsIgnoreCase("")){
                AppContext.getInstance().setProperty("cookie", tmpcookies);
                ApiHttpClient.setCookie(ApiHttpClient.getCookie(AppContext.getInstance()));
            }
        }
        return tmpcookies;
    }
    public static void saveUser(UserVo userVo){
        // The cookie is written before the user is saved so the stored user carries it.
        String cookie = writeCookie();
        AppContext.getInstance().setProperty(LOCAL_LOGIN_FLAG,LoginHelper.LOCAL_SUCCEED_FLAG);
        userVo.setCookie(cookie);
        AppContext.getInstance().saveUserInfo(userVo);
    }
}
