/*
 * Logs in with a phone number and SMS code and maps the reply into a Json<UserVo> whose payload
 * carries the user.
 */
package com.valravik.zbzwlapp.http.api;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;
import com.valravik.vo.user.UserVo;
import com.valravik.zbzwlapp.util.GsonUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取登陆接口
 *
 */
public class GetAppLoginInterface extends UseCase {

    /**
     * API接口路径
     */
    final private static String API_URL = "login/doLogin.action";

    /**
     * phone becomes "data.userName", and the fixed "data.registerTypeCode" value "02" is sent on
     * every call regardless of the inputs.
     */
    public GetAppLoginInterface(String phone, String password) {

        RequestParams params = new RequestParams();
        params.put("data.userName", phone);
        // password是验证码
        params.put("data.captchaSms", password);
        //注册类型代码
        params.put("data.registerTypeCode", "02");
        this.params = params;
    }


    /**
     * The raw Observable emits the whole Json<UserVo>, keeping the envelope so callers can check
     * its success flag as well as read the user; the auto-login request, by contrast, emits only
     * the payload.
     */
    @Override
    public Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                Json<UserVo> json = new Json<>();

                //   首个泛型Json，表示使用一般的解析，后面是的指定解析一般解析以后的某个字段
                json = GsonUtil.JsonStringToBean(s, json, new TypeToken<Json<UserVo>>() {
                });

                return json;
            }
        });
    }
}
