/*
 * Requests a login verification code using parameters the caller builds, and maps the reply into a
 * Json envelope.
 */
package com.valravik.zbzwlapp.http.api;

import com.loopj.android.http.RequestParams;
import com.valravik.zbzwlapp.base.AppContext;
import com.valravik.zbzwlapp.http.BaseApi;
import com.valravik.pagemodel.Json;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取登陆时验证码接口
 *
 *  */
public class GetLoginCodeInterface extends UseCase {

    /**
     * API接口路径
     */
    final private static String API_URL = "login/doSecurityCode.action";

    /**
     * The caller's params go to the UseCase constructor instead of being built here, so the caller
     * chooses every key sent.
     */
    public GetLoginCodeInterface(RequestParams params) {
        super(params);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return BaseApi.getEntity(API_URL, params).map(new Func1<String, Json>() {
            @Override
            public Json call(String s) {
                Json<String> stringJson = new Json<String>();
                // stringJson.getClass() is Json.class after erasure, so the String type argument
                // never reaches Gson.
                Json stateJson = AppContext.getInstance().getGson().fromJson(s, stringJson.getClass());
                return stateJson;
            }
        });
    }
}
